package unnamed

/** Told what a reward popup's button asks for: 1 = withdraw now. */
fun interface OnRewardListener {
    /**
     * Only type 1 has a named meaning.
     */
    fun onReward(type: Int)
}
