/*
 * Every method does nothing: getInfo returns null and isReady returns false.
 */
package unnamed

open class StubHolder {

    fun setMode(mode: Int) {

    }

    fun reset() {

    }

    fun getInfo(): Loadable.Info? {
        return null
    }

    fun isReady() = false

    fun release() {

    }

}
