package com.garrilix.common.network

/** A page whose load (or Alipay bind) can be asked again: [retry] loads it anew. */
interface AlipayBindListener {
    /**
     * Takes no arguments, so the page keeps whatever the reload needs.
     */
    fun retry()
}
