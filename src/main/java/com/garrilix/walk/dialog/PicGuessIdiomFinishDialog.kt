package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context

/** Every question of the game is answered; closing runs [onClose]. */
@SuppressLint("ViewConstructor")
class PicGuessIdiomFinishDialog(context: Context, private val onClose: () -> Unit) : PicGuessIdiomDialog(context) {

    override val title = "恭喜通关"
    override val message = "今日题目已全部答完，明天再来吧"
    /**
     * The only button; this popup hides the second one.
     */
    override val firstButton = "知道了" to onClose
}
