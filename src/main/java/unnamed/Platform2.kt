/*
 * Keyed platform values: both entries share the default key "ns" and differ only in value.
 */
package unnamed

enum class Platform2(override val value: String, override val key: String = "ns") : KeyedValue<String> {
    APP("app"),
    TV("tv");

}
