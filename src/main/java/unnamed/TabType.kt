/*
 * Gives each tab kind its string value. TabSliderListMapper compares RECOMMENDATIONS.value with
 * section keys.
 */
package unnamed

enum class TabType(val value: String) {

    INTERESTS("interests"),

    RECOMMENDATIONS(value = "recommendations"),

    SEEK_VIDEO(value = "seeks"),
    BOOKMARKS(value = "bookmarks"),
    BOOKMARKS_VIDEO("bookmarks_video"),
    BOOKMARKS_PROGRAM("bookmarks_program"),
    DOWNLOADED_VIDEOS("downloaded_videos"),

    JO_MEDALS_BANNER(value = "jo_medals_banner")
}
