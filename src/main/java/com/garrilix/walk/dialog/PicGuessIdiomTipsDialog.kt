package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context

/** The tips tool: shows the [answer] of the question; closing runs [onClose]. */
@SuppressLint("ViewConstructor")
class PicGuessIdiomTipsDialog(
    context: Context,
    private val answer: String,
    private val onClose: () -> Unit,
) : PicGuessIdiomDialog(context) {

    override val title = "答案提示"
    /**
     * Built from answer when the popup is created.
     */
    override val message: String
        get() = "答案是：$answer"
    /**
     * The only button; the second is hidden.
     */
    override val firstButton = "知道了" to onClose
}
