package com.garrilix.common.bean.walk

/** A home list row that is one picture across the list. */
class HomeSingleImageTask {
    var image: String? = null
}
