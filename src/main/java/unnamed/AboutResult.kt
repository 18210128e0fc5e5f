/*
 * Holds the about-page data that Gson maps from JSON, with each field bound to the key in its
 * SerializedName annotation rather than to the Kotlin name, so aboutList_two fills aboutListTwo.
 * Three lists of About entries sit beside the user image, two URLs and a name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 关于
 */
data class AboutResult(
    @SerializedName("aboutList")
    var aboutList: List<About> = emptyList(),
    @SerializedName("aboutList_two")
    var aboutListTwo: List<About> = emptyList(),
    @SerializedName("aboutList_setting")
    var aboutListSetting: List<About> = emptyList(),
    @SerializedName("user_img")
    var userImg: String = "",
    @SerializedName("zx_url")
    var zxUrl: String = "",
    @SerializedName("sdk_url")
    var sdkUrl: String = "",
    @SerializedName("name")
    var name: String = "",
) {

    /**
     * One entry of a list: notice alone may be null, and every other field defaults to an empty
     * string or false.
     */
    data class About(
        @SerializedName("icon") var icon: String = "",
        @SerializedName("img") var img: String = "",
        @SerializedName("notice") var notice: String? = null,
        @SerializedName("text") var text: String = "",
        @SerializedName("url") var url: String = "",
        @SerializedName("cache") var cache: String = "",
        @SerializedName("isEnd") var isEnd: Boolean = false,
    )

    /**
     * Prints under the name Result, listing the fields in declaration order.
     */
    override fun toString(): String =
        "Result(aboutList=$aboutList, aboutListTwo=$aboutListTwo, aboutListSetting=$aboutListSetting, userImg=$userImg, zxUrl=$zxUrl, sdkUrl=$sdkUrl, name=$name)"

}
