package unnamed

/** The escape mode. */
enum class EscapeMode {
    /**
     * fromValue matches these by lowercase name, so a renamed constant needs a new branch there.
     */
    DEFAULT,
    ESCAPE;

    companion object {
        /** Parses an escape mode from its name, ignoring case; returns null for unknown values. */
        public fun fromValue(value: String?): EscapeMode? = when(value?.lowercase()) {
            "default" -> DEFAULT
            "escape" -> ESCAPE
            else -> null
        }
    }
}
