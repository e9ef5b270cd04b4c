/*
 * Singleton Unit-typed capability with a fixed, readable toString name.
 */
package unnamed

internal object WebSocketCapability : Capability<Unit> {
    override fun toString(): String = "WebSocketCapability"
}
