package unnamed

import kotlin.random.Random

/** Draws, per popup, whether the feed-ad mis-click trap plays: [MIS_CLICK] in half the draws. */
object FeedAdRandomizer {
    const val MIS_CLICK = 111

    /**
     * 0 means no trap; only MIS_CLICK turns it on.
     */
    @JvmStatic
    fun getAdRandomResult(): Int = if (Random.nextBoolean()) MIS_CLICK else 0
}
