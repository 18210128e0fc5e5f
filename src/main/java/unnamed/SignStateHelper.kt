package unnamed

/** The stage the red-envelope rain is at (signing in, then falling); pages record it as they reach it. */
object SignStateHelper {
    private const val SIGN = 1
    private const val FALL = 2
    private const val ENTER = 3
    private const val CLICK = 4
    private const val RESULT = 5

    var state = 0
        private set

    fun getSignState(): Int = SIGN

    fun getFallState(): Int = FALL

    /** The rain page was entered. */
    fun enterState(): Int = ENTER

    /** A packet of the rain was tapped. */
    fun clickState(): Int = CLICK

    /** The round's result is showing. */
    fun resultState(): Int = RESULT

    fun setState(state: Int) {
        this.state = state
    }
}
