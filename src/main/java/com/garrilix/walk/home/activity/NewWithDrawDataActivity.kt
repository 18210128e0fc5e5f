package com.garrilix.walk.home.activity

import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.PlainPageActivity

/** The withdraw detail page (/b_walk_feed/NewWithDrawDataActivity), opened by its route only. */
class NewWithDrawDataActivity : PlainPageActivity(R.string.aw_withdraw_detail_title)
