package com.garrilix.common.bean

/** The data of NlcdTool/cdzs: a tip for the battery tool page. */
class HomeTips {
    /**
     * Null when the answer carries no joke.
     */
    var joke: String? = null
}
