/*
 * Holds the browser screen's current selection and search state; every field defaults to null or
 * false, so a no-argument instance has nothing selected and search off.
 */
package unnamed

data class ShowkaseBrowserScreenMetadata(
    val currentGroup: String? = null,
    val currentComponentName: String? = null,
    val currentComponentStyleName: String? = null,
    val currentComponentKey: String? = null,
    val isSearchActive: Boolean = false,
    val searchQuery: String? = null
)
