package fr.telrobex.androidtv.common.presentation

/**
 * The kind of content a like/dislike is stored for, sent as the rating's `type`: a video is a
 * "content", a program a "taxonomy" (the values the phone's ratings send for the same service).
 */
enum class ContentTrackingType(val value: String) {
    Video("content"),
    Program("taxonomy"),
}
