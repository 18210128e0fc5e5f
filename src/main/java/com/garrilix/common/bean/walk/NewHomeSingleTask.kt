package com.garrilix.common.bean.walk

/** A home task card: its [icon], [title], [desc], the [gold] it pays and its button text. */
class NewHomeSingleTask {
    var icon: String? = null
    var title: String? = null
    var desc: String? = null
    var gold: Int = 0
    var btn_text: String? = null
}
