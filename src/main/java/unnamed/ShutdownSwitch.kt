/*
 * No-op Shutdownable: shutdown does nothing and isActive always returns true.
 */
package unnamed

class ShutdownSwitch : Shutdownable {
    override fun shutdown() {
    }

    override fun isActive(): Boolean {
        return true
    }
}
