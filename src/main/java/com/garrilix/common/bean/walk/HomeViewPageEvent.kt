package com.garrilix.common.bean.walk

/** Asks the home screen to show the tab whose id in the config's tab_list is [page]. */
class HomeViewPageEvent(val page: Int) {
    /**
     * These ids must match the tab ids in the config's tab_list.
     */
    companion object {
        /** The picture-guess tab. */
        const val HOME_KTC_PAGE = 2

        /** The red-packet ("coldtime") tab. */
        const val HOME_HBQ_PAGE = 21
    }
}
