/*
 * Enum of two platforms, each carrying a value string and a default key.
 */
package unnamed

enum class Platform(override val value: String, override val key: String = "nx") : KeyValueItem<String> {
    ANDROID("android"),
    ANDROIDTV("androidtv"),
}
