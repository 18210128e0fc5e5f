package com.garrilix.common.bean

/**
 * The data of calls whose answer carries nothing but the envelope's code and msg (AliPay/userAuth,
 * Users/hqsjjetxjh); [Result] is the data of LookPicTureGeuss/answesssr.
 */
class BaseRequestModel {
    /**
     * Has no fields, so Gson builds an empty instance and skips whatever the data holds.
     */
    class Result
}
