package com.garrilix.common.bean

/**
 * A rain round's config: [isType] 1 puts the cash packet in the rain, [oneGolds] is the gold of one
 * hit packet, [maximumAvailable] the most gold a round gives, [txInfo] the withdraw the cash packet offers.
 */
data class RedFallInfoBean(
    val isType: Int = 0,
    val txInfo: TxInfo? = null,
    val maximumAvailable: Int? = null,
    val oneGolds: Int? = null,
) {
    /** The withdraw on offer: amount, withdraw id and type, channels bound, and the checks it needs. */
    data class TxInfo(
        var money: String? = null,
        var tid: String? = null,
        var type: String? = null,
        var isZf: Boolean? = null,
        var isWx: Boolean? = null,
        var isVerifyCaptcha: Boolean? = null,
        var isVerifyPhone: Boolean? = null,
        var captchaId: String? = null,
        var verifyMode: String? = null,
    )
}
