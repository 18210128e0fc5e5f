package unnamed

/** Base for a companion that holds one lazily made instance, made by [creator]. */
open class NoArgSingletonHolder<T>(private val creator: () -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * The volatile field makes the stored instance visible to other threads, and the lock makes
     * creator run at most once.
     */
    fun getInstance(): T = instance ?: synchronized(this) {
        instance ?: creator().also { instance = it }
    }
}
