/*
 * Parses a string case-insensitively into ANNOUNCE, or null when unmatched.
 */
package unnamed

enum class AnnounceKind {
    ANNOUNCE;

    companion object {
        fun fromValue(value: String?) = when (value?.lowercase()) {
            "announce" -> ANNOUNCE
            else -> null
        }
    }
}
