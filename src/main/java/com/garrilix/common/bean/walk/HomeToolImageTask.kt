package com.garrilix.common.bean.walk

/** The home list's tool picture; a tap opens the tools. */
class HomeToolImageTask {
    var image: String? = null
}
