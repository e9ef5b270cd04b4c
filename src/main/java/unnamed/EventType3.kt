/*
 * Lists event types as key/value items; every constant uses the key "nt".
 */
package unnamed

enum class EventType3(
    override val value: String,
    override val key: String = "nt",
) : KeyValueItem<String> {
    PAGE("page"),
    CLICK("click"),
    STAT("stat"),
    EVENT("event")
}
