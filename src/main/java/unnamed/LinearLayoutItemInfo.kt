/*
 * Builds a layout item from a JsonMap. The required view map goes to the shared view registry to
 * build the base configuration. Init then reads the required size and the optional margin,
 * position and accessibility role. A missing required field or an unknown role makes the
 * constructor throw JsonException.
 */
package unnamed

import com.urbanairship.json.g

/**
 * The view is parsed in the superclass call before init runs, so a missing view fails before size
 * is checked.
 */
class LinearLayoutItemInfo @Throws(com.urbanairship.json.JsonException::class) constructor(private val json: com.urbanairship.json.JsonMap) : BaseViewConfig(
    ViewSpecRegistryEntry.registry.fromJson(
        (json.get("view")
            ?: throw com.urbanairship.json.JsonException("Missing required field: 'view'")).getMap() as com.urbanairship.json.JsonMap
    )
) {

    val size: ViewSize
    val margin: ViewMargin?
    val position: ImagePosition?
    val accessibility: AccessibilityInfo?

    init {
        val size = json.get("size")
            ?: throw com.urbanairship.json.JsonException("Missing required field: 'size'");
        // The size value must convert to a JsonMap, which ViewSize.fromJson decodes.
        this.size = (size.getMap() as com.urbanairship.json.JsonMap).let { ViewSize.fromJson(it) }
        // Each optional field is decoded only when g returns a value; otherwise the property stays
        // null.
        this.margin = json.g("margin")?.let{ ViewMargin.fromJson(it)};
        this.position = json.g("position")?.let{ ImagePosition.fromJson(it)};
        // The accessibility_role entry is itself a map whose type field names the role.
        this.accessibility = json.g("accessibility_role")?.let{ AccessibilityInfo(it)};
    }

    class AccessibilityInfo @Throws(com.urbanairship.json.JsonException::class) constructor(json: com.urbanairship.json.JsonMap) {
        val role: AccessibilityRole
        init {
            val type = json.get("type")
                ?: throw com.urbanairship.json.JsonException("Missing required field: 'type'");
            // Because matching ignores case, both list_item and LIST_ITEM resolve to LIST_ITEM.
            this.role = (type.getString() as String).let { AccessibilityRole.fromValue(it) }
        }

        enum class AccessibilityRole(val value: String) {
            LIST_ITEM("list_item");
            companion object {
                @Throws(com.urbanairship.json.JsonException::class)
                fun fromValue(value: String): AccessibilityRole {
                    // An unmatched value throws rather than returning null, so an unknown role
                    // makes the whole item fail to parse.
                    return AccessibilityRole.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
                        ?: throw com.urbanairship.json.JsonException("Invalid LinearLayoutItemInfo.AccessibilityRole type: $value");
                }
            }
        }
    }
}
