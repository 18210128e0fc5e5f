package com.garrilix.common.bean.walk

/** The header's sign-in button task: its type key. */
class HomeSignTask {
    var type: String? = null
}
