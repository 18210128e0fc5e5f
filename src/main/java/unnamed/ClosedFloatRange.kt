/*
 * A float range fixed at 0.0..0.0, so it holds exactly one value.
 */
package unnamed

private class ClosedFloatRange : ClosedRange<Float> {
    override val start: Float = 0.0f
    override val endInclusive: Float = 0.0f

    /**
     * Written as a negated comparison so that a NaN bound also counts as empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * All empty ranges equal each other, and giving them the hash -1 keeps hashCode consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is ClosedFloatRange &&
                (this.isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
