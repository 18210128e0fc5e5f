package com.garrilix.common.network

/** One answer of a page's load: its [status] and, on success, its [data]. */
class WalletResource<T>(val status: Status, val data: T?, val msg: String? = null) {

    /**
     * Factories for the finished states only; a LOADING answer has no factory and is built with
     * the constructor.
     */
    companion object {
        @JvmStatic
        fun <T> success(data: T): WalletResource<T> = WalletResource(Status.SUCCESS, data)

        /** The server answered without data. */
        @JvmStatic
        fun <T> empty(): WalletResource<T> = WalletResource(Status.EMPTY, null)

        /** The load failed; [msg] says why. */
        @JvmStatic
        fun <T> error(msg: String?): WalletResource<T> = WalletResource(Status.ERROR, null, msg)
    }
}
