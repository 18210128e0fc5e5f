package com.garrilix.cvideo.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoTypeListBean {

    /**
     * The top-level "data" key wraps a second "data" key that holds the item list.
     */
    data class Result(
        @SerializedName("data")
        val data: Data = Data()
    ) {
        /**
         * Every field has a default, so a missing key leaves the default rather than failing. Gson
         * may still write null for a key whose value is explicitly null, even though the Kotlin
         * types are non-null.
         */
        data class Data(
            @SerializedName("data")
            val `data`: List<Data_2> = listOf(),
            @SerializedName("desc")
            val desc: String = "",
            @SerializedName("more")
            val more: String = "",
            @SerializedName("px")
            val px: String = "",
            @SerializedName("retcode")
            val retcode: String = "",
            @SerializedName("retdesc")
            val retdesc: String = "",
            @SerializedName("total")
            val total: Int = 0
        ) {
            /**
             * Fields are var so a list adapter can toggle isSelected, isMute and the store/like
             * counters in place. Data_2 implements Serializable so it can travel through an Intent
             * or Bundle. Because of that, every field type must also be serializable, which is why
             * Song implements it too.
             */
            data class Data_2(
                @SerializedName("nativeAd")
                var nativeAd: Any? = null,
                @SerializedName("charge")
                var charge: String = "",
                @SerializedName("duration")
                var duration: String = "",
                @SerializedName("height")
                var height: String = "",
                @SerializedName("id")
                var id: String = "",
                @SerializedName("labels")
                var labels: List<String> = listOf(),
                @SerializedName("nm")
                var nm: String = "",
                @SerializedName("price")
                var price: String = "",
                @SerializedName("pvurl")
                var pvurl: String = "",
                @SerializedName("seton")
                var seton: String = "",
                @SerializedName("size")
                var size: String = "",
                @SerializedName("song")
                var song: Song = Song(),
                @SerializedName("tp")
                var tp: String = "",
                @SerializedName("url")
                var url: String = "",
                @SerializedName("videos")
                var videos: List<Any> = listOf(),
                @SerializedName("width")
                var width: String = "",
                @SerializedName("store_num")
                var store_num: String = "",
                @SerializedName("is_store")
                var is_store: String = "",
                @SerializedName("dz_num")
                var dz_num: String = "",
                @SerializedName("is_dz")
                var is_dz: String = "",
                @SerializedName("isMute")
                var isMute: Boolean = false,
                @SerializedName("ring_url")
                var ring_url: String = "",
                @SerializedName("isSelected")
                var isSelected: Boolean = false,
            ) : Serializable {

                // Hand-written and labelled "Data(" rather than "Data_2(", so log output names the
                // outer class. It also overrides the generated toString, so any field added to
                // Data_2 must be added here by hand or it will not appear.
                override fun toString(): String =
                    "Data(nativeAd=" + nativeAd + ", charge=" + charge + ", duration=" + duration + ", height=" +
                        height + ", id=" + id + ", labels=" + labels + ", nm=" + nm + ", price=" + price + ", pvurl=" +
                        pvurl + ", seton=" + seton + ", size=" + size + ", song=" + song + ", tp=" + tp + ", url=" +
                        url + ", videos=" + videos + ", width=" + width + ", store_num=" + store_num + ", is_store=" +
                        is_store + ", dz_num=" + dz_num + ", is_dz=" + is_dz + ", isMute=" + isMute + ", ring_url=" +
                        ring_url + ", isSelected=" + isSelected + ")"

                data class Song(
                    @SerializedName("name")
                    var name: String = "",
                    @SerializedName("singer")
                    var singer: String = ""
                ) : Serializable
            }
        }
    }

}
