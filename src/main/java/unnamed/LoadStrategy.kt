/*
 * Maps the string values "deferred" and "static" to enum entries and back.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class LoadStrategy(val jsonValue: String) {
    DEFERRED("deferred"),
    STATIC("static");

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public companion object {
        /**
         * Exact, case-sensitive match on jsonValue; any other string, "Static" included, yields
         * null.
         */
        public fun fromJsonValue(value: String): LoadStrategy? {
            return entries.firstOrNull { it.jsonValue == value }
        }
    }
}
