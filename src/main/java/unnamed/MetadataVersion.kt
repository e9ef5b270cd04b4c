/*
 * Checks whether this version is compatible with one derived from a language version. isCompatible
 * first raises the given bound to at least CURRENT (strict) or NEXT (non-strict). It then accepts
 * this version only if its major and minor are not above that bound. Versions 0.x and 1.0 are
 * always rejected, and patch numbers never take part in the comparison.
 */
package unnamed

class MetadataVersion(versionArray: IntArray, val strictSemantics: Boolean) : BinaryVersion(*versionArray) {

    constructor(vararg numbers: Int) : this(numbers, false)

    fun isCompatible(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // Example: a non-strict 2.3.0 checked against 2.1.0 raises the bound to NEXT, 2.3.0, so
        // the result is true.
        return isLessOrEqualTo(metadataVersionFromLanguageVersion.coerceToExpected(strictSemantics))
    }

    private fun isLessOrEqualTo(other: MetadataVersion): Boolean {
        if (major == 1 && minor == 0) {
            // 1.0 is never treated as compatible
            return false
        }
        if (major == 0) return false
        return !isGreaterThan(other)
    }

    private fun isGreaterThan(other: MetadataVersion): Boolean {
        return if (major > other.major) true else if (major < other.major) false else minor > other.minor
    }

    fun coerceToExpected(useStrictSemantics: Boolean): MetadataVersion {
        val version = if (useStrictSemantics) CURRENT else NEXT
        return if (version.isGreaterThan(this)) version else this
    }

    fun nextMinor(): MetadataVersion {
        return if (major == 1 && minor == 9) {
            // 1.9 is followed by 2.0
            MetadataVersion(2, 0, 0)
        } else {
            // The patch resets to zero, so 2.2.0 becomes 2.3.0, which makes NEXT 2.3.0.
            MetadataVersion(major, minor + 1, 0)
        }
    }

    companion object {
        @JvmField
        val CURRENT = MetadataVersion(2, 2, 0)
        @JvmField
        val NEXT = CURRENT.nextMinor()
        @JvmField
        val INVALID = MetadataVersion()
    }
}
