/*
 * Adds to Effect a mutable enabled flag that starts as true.
 */
package unnamed

abstract class ToggleableEffect : Effect() {

    var enabled = true

}
