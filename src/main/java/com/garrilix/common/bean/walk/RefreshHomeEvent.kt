package com.garrilix.common.bean.walk

/** Asks the home screen to refresh after a reward earned on the page at [position]. */
class RefreshHomeEvent(val position: Int) {
    companion object {
        /** The nine-grid cash lottery (the inner splash's position 2). */
        const val POSITION_NINE_LOTTERY = 2
    }
}
