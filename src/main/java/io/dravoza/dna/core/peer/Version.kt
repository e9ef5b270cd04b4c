package io.dravoza.dna.core.peer

/**
 * A P2P protocol version, "major.minor.patch" (missing parts are 0).
 */
data class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    override fun compareTo(other: Version): Int =
        compareValuesBy(this, other, Version::major, Version::minor, Version::patch)

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        /** Throws NumberFormatException when a part is not a number. */
        fun from(version: String): Version {
            val parts = version.trim().split('.').map { it.toInt() }
            return Version(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
        }
    }
}
