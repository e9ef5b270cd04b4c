/*
 * Mutable holder of an enabled flag and a ProtocolItem list, keyed by one shared TypeReference.
 */
package unnamed

class JvmTypeExtension() : ModuleMarker {

    override val type: TypeReference
        get() = typeKey

    var enabled: Boolean = false
    val items = mutableListOf<ProtocolItem>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as JvmTypeExtension

        if (enabled != other.enabled) return false
        if (items != other.items) return false

        return true
    }

    /**
     * The hash follows the mutable items list, so changing the list alters the hash of an instance
     * already in a hash set.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    companion object {
        @JvmField
        val typeKey = TypeReference(JvmTypeExtension::class)
    }
}
