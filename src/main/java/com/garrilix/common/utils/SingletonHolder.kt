package com.garrilix.common.utils

/**
 * Base for a companion that holds one instance per argument, made by [creator]: asked with the
 * argument it was made for, it gives the same instance; asked with another, it makes a new one.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    private var instance: T? = null
    private var arg: A? = null

    @Synchronized
    fun getInstance(arg: A): T {
        val held = instance
        // The argument is compared by identity. An equal but distinct argument makes a new
        // instance, and the old one is dropped.
        if (held != null && this.arg === arg) return held
        return creator(arg).also {
            instance = it
            this.arg = arg
        }
    }

    /** Lets go of [held] and its argument if it is the one held; the next [getInstance] makes a new one. */
    @Synchronized
    fun clearInstance(held: T) {
        // The identity check keeps a stale caller from clearing an instance made since.
        if (instance !== held) return
        instance = null
        arg = null
    }
}
