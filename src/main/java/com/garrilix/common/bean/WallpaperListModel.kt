package com.garrilix.common.bean

/** The answer of ChongdianTool/jxcdbz; its data is a [Result], whose fields nothing in the app reads yet. */
class WallpaperListModel {
    class Result
}
