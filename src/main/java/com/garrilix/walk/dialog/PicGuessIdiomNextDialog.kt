package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context

/** A right answer: shows [rightAnswer] and how many questions are left before the round's red packet ([questionsLeftText]). */
@SuppressLint("ViewConstructor")
class PicGuessIdiomNextDialog(
    context: Context,
    private val questionsLeftText: String,
    private val rightAnswer: String,
    private val onCloseClick: () -> Unit,
    private val onNextClick: () -> Unit,
) : PicGuessIdiomDialog(context) {

    override val title = "回答正确"
    override val message: String
        get() = "$rightAnswer\n再答对${questionsLeftText}可领红包"
    /**
     * Next is the first button, close the second.
     */
    override val firstButton = "下一题" to onNextClick
    override val secondButton: Pair<String, () -> Unit> = "关闭" to onCloseClick
}
