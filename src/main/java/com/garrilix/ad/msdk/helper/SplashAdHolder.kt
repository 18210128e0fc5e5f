/*
 * Keeps the latest CSJ splash ad in a process-wide singleton and notifies one registered listener
 * whenever a new ad is saved.
 */
package com.garrilix.ad.msdk.helper

import com.bytedance.sdk.openadsdk.CSJSplashAd

object SplashAdHolder {

    //开屏广告加载监听
    private var splashLoadListener: SplashLoadListener? = null

    interface SplashLoadListener {
        fun onSplashLoadSuccess()
    }

    //保存的 CSJ 开屏广告
    var splashAd: CSJSplashAd? = null
        private set

    /**
     * Only a listener set before saving is called, so one registered later must read splashAd
     * itself.
     */
    fun saveSplashAd(ad: CSJSplashAd) {
        splashAd = ad
        splashLoadListener?.onSplashLoadSuccess()
    }

    fun setSplashLoadListener(listener: SplashLoadListener) {
        splashLoadListener = listener
    }
}
