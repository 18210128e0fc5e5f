package com.garrilix.common.bean.walk

/** A home list row of a picture with a [title] under it. */
class HomeImageTask {
    var image: String? = null
    var title: String? = null
}
