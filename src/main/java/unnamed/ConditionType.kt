/*
 * Lists condition kinds, each tied to the string code used to look it up.
 */
package unnamed

enum class ConditionType(val typeValue: String) {
    NONE(""),
    SYSTEM_EVENT("system"),
    APP_VERSION("appVersion"),
    DATE("date"),
    FIRST_LAUNCH("firstLaunch"),
    USER_LANGUAGE("userLanguage"),
    OCCURRENCE("occurrences"),
    TARGETING("targeting"),
    TIME("time"),
    TIME_SPENT("timeSpent"),
    CUSTOM_VARIABLE("customVariable");

    companion object {
        /**
         * Matching is exact and case-sensitive, and first() has no fallback, so an unknown code
         * throws NoSuchElementException.
         */
        fun fromValue(value: String) = values().first { it.typeValue == value }
    }
}
