/*
 * Device kinds as key-value items; every entry shares the default key.
 */
package unnamed

enum class DeviceType2(
    override val value: String,
    override val key: String = "nd",
) : KeyValueItem<String> {
    MOBILE("mobile"),
    TV("tv"),
    TABLET("tablet"),
}
