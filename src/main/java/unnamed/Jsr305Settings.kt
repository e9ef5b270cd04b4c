/*
 * Holds JSR-305 validation levels: a global level, an optional under-migration level, and
 * per-annotation overrides. Equality, hashing and toString are based on these three values. A
 * flattened string form is built lazily, and an all-ignored flag is fixed at construction.
 */
package unnamed

class Jsr305Settings constructor(
    val globalLevel: ValidationMode,
    val migrationLevel: ValidationMode? = null,
    userDefinedLevelForSpecificAnnotation: Map<Envelope, ValidationMode> = emptyMap()
) {

    private val lazyLevels = lazy { toStringArray() }

    private fun toStringArray(): Array<String> {
        return buildList {
            add(globalLevel.value)
            migrationLevel?.let { add("under-migration:${it.value}") }
            userDefinedLevels.forEach { add("@${it.key}:${it.value.value}") }
        }.toTypedArray()
    }

    /**
     * Computed once from the constructor arguments. A null migrationLevel makes this false, even
     * when the global level is IGNORE and there are no overrides.
     */
    private val allIgnored = (globalLevel == ValidationMode.IGNORE && migrationLevel == ValidationMode.IGNORE && userDefinedLevelForSpecificAnnotation.isEmpty())

    val userDefinedLevels: Map<Envelope, ValidationMode> = userDefinedLevelForSpecificAnnotation

    fun isAllIgnored(): Boolean = allIgnored

    /**
     * Only the three settings are compared; the lazy array and allIgnored are derived from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false
        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevels.hashCode()
        return result
    }

    override fun toString(): String = "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
}
