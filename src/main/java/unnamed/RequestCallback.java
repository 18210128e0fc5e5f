package unnamed;

/**
 * A request's outcome: onSuccess with the server's answer and its code, onError when no answer came.
 * A Java interface, so Kotlin callers may take the values as nullable or not.
 */
public interface RequestCallback<T> {
    /**
     * A failure still carries a code, so callers can branch on it.
     */
    void onError(String errMsg, int code);

    void onSuccess(T t, int code);
}
