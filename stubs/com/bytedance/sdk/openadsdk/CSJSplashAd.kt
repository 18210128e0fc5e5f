// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served here): a loaded splash ad, as
// SplashAdHolder keeps it.
package com.bytedance.sdk.openadsdk

/**
 * This class is empty in this stub, unlike the SDK's splash ad, which gives its view and takes
 * listeners.
 */
class CSJSplashAd
