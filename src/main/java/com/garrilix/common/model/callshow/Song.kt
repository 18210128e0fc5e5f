/*
 * Stores a song's name and singer, both empty by default; Serializable so ChargeAnim can nest it.
 */
package com.garrilix.common.model.callshow

import java.io.Serializable

data class Song(
    var name: String = "",
    var singer: String = ""
):Serializable
