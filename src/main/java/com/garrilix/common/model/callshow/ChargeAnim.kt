/*
 * Holds one list item's data: mostly strings that default to empty, a nested Song, a Video list,
 * and mute and selection flags. Serializable lets the whole object be passed as one value, and
 * MultiItemEntity lets a multi-type list adapter choose its layout.
 */
package com.garrilix.common.model.callshow

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * itemType overrides the MultiItemEntity property; its default of 1 gives every instance the same
 * view type unless it is set.
 */
data class ChargeAnim(
    var nativeAd: Any? = null,
    var charge: String = "",
    var duration: String = "",
    var height: String = "",
    var id: String = "",
    var labels: List<String> = listOf(),
    var nm: String = "",
    var price: String = "",
    var pvurl: String = "",
    var seton: String = "",
    var size: String = "",
    var song: Song = Song(),
    var tp: String = "",
    var url: String = "",
    var videos: List<Video> = listOf(),
    var width: String = "",
    var store_num:String = "",
    var is_store:String = "",
    var dz_num:String = "",
    var is_dz:String = "",
    var isMute:Boolean = false,
    var ring_url:String = "",
    var isSelected:Boolean = false,
    override var itemType:Int = 1
):Serializable , MultiItemEntity
