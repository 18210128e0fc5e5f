package com.garrilix.answer.mvvm.ui.activity

import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.PlainPageActivity

/** The challenge page that a sign-up opens. */
class AnswerQYActivity : PlainPageActivity(R.string.hg_answer_qy)
