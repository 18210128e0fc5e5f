/*
 * Backs Kotlin's Random with java.util.concurrent.ThreadLocalRandom, and the suppression lets it
 * extend the library-internal AbstractPlatformRandom. Each member calls current() at call time, so
 * every thread draws from its own generator. The bounded methods pass their arguments straight
 * through to that generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Random
import kotlin.random.AbstractPlatformRandom

internal class PlatformThreadLocalRandom : AbstractPlatformRandom() {
    override val impl: Random get() = java.util.concurrent.ThreadLocalRandom.current()
    override fun nextDouble(until: Double): Double = java.util.concurrent.ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
}
