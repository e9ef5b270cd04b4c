/*
 * Maps each app event kind to its string tag, used as its text form.
 */
package unnamed

internal enum class AppEventType(val type: String) {
    NONE(""), APP_LAUNCH("launch"), APP_EXIT("exit"), APP_CRASH("crash");

    companion object {
        /**
         * Throws NoSuchElementException when no tag matches; an empty string gives NONE.
         */
        fun fromType(value: String) = values().first { it.type == value }
    }
    override fun toString(): String = type
}
