/*
 * Exposes an Effect through a read-only property that implementers supply.
 */
package unnamed

interface EffectProvider {
    val effect: Effect
}
