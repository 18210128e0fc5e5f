package com.garrilix.common.bean

import java.io.Serializable

/** The answer of ChongdianTool/jxcdbz: one page of wallpapers. */
class WallpaperListModel {
    /** [list] the page's wallpapers, [has_more] whether a later page exists, [report_url] the report page. */
    class Result(
        val list: List<MyList>? = null,
        val has_more: Boolean = false,
        val report_url: String? = null
    ) {
        /** One wallpaper: its [id] and image address [img]; the flags are the detail page's own. */
        class MyList(
            val id: String = "",
            val img: String = "",
            var isDownload: Boolean = false,
            var isShowAllScreen: Boolean = false
        ) : Serializable
    }
}
