package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import java.math.BigDecimal

/** The round red packet after its last question: [totalGold] as it is, or doubled after a video. */
@SuppressLint("ViewConstructor")
class PicGuessIdiomRedDialog(
    context: Context,
    private val totalGold: Double,
    private val unitGold: Double,
    private val exp: Int,
    private val onDoubleClick: () -> Unit,
    private val onNormalClick: () -> Unit,
) : PicGuessIdiomDialog(context) {

    override val title = "恭喜获得本轮红包"
    override val message: String
        get() = "${plain(totalGold)}元（每题${plain(unitGold)}元）" + if (exp > 0) "\n经验+$exp" else ""
    override val firstButton = "看视频翻倍领取" to onDoubleClick
    override val secondButton: Pair<String, () -> Unit> = "直接领取" to onNormalClick

    /**
     * Drops trailing zeros without exponent form: 20.0 gives "20", not "2E+1"; 0.30 gives "0.3".
     */
    private fun plain(value: Double) = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
}
