package com.garrilix.common.bean.walk

/** The home list's withdraw row: [title], the [money] it offers and its button text. */
class ATMTaskInfo {
    var title: String? = null
    var money: String? = null
    var btn_text: String? = null
}
