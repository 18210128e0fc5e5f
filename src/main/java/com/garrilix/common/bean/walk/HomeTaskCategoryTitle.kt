package com.garrilix.common.bean.walk

/** The title above a group of home task rows. */
class HomeTaskCategoryTitle {
    var title: String? = null
}
