/*
 * Pairs each section origin constant with its lowercase string value, for example SEEK_VIDEO with
 * "seeks".
 */
package fr.telrobex.yatta.domain.section.mapper

enum class SectionOriginType(val value: String) {
    INTERESTS("interests"),
    RECOMMENDATIONS("recommendations"),
    SEEK_VIDEO("seeks"),
    BOOKMARKS("bookmarks"),
    BOOKMARKS_VIDEO("bookmarks_video"),
    BOOKMARKS_PROGRAM("bookmarks_program"),
    DOWNLOADED_VIDEOS("downloaded_videos"),
}
