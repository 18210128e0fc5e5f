package com.garrilix.common.bean

/** A red packet won in the rain: [red] is what it gives. */
class RedFallPackageBean {
    /**
     * Kept as the text the server sends; null when omitted.
     */
    var red: String? = null
}
