package com.garrilix.common.event

/** Posted after a sign-in, [isSuccess] when it went through. */
class SignInEvent(private val success: Boolean) {
    /**
     * The flag is private and fixed at construction; it is read only here.
     */
    fun isSuccess(): Boolean = success
}
