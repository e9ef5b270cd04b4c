/*
 * Holds helpers for BrowserScreenMetadata. One copy clears the group, component and search fields,
 * and another clears only the search fields. A third checks whether a type string names one of
 * three grouped types.
 */
package unnamed

object GroupingUtils {

  @JvmStatic
  fun BrowserScreenMetadata.clearGroupFields() = copy(
    group = null,
    componentName = null,
    componentStyleName = null,
    componentKey = null,
    isSearchActive = false,
    searchQuery = null
  )

  @JvmStatic
  fun BrowserScreenMetadata.resetGroupFields() = copy(
    isSearchActive = false,
    searchQuery = null
  )

  @JvmStatic
  fun String?.isGroupType() = this == "COMPONENTS_IN_A_GROUP"
    || this == "COLORS_IN_A_GROUP"
    || this == "TYPOGRAPHY_IN_A_GROUP"
}
