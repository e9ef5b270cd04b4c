package fr.telrobex.yatta.presentation.view.common

/**
 * Distinguishes program, video and live content pages.
 */
enum class ContentPageType {
    PROGRAM,
    VIDEO,
    LIVE,

    // playback pages of the phone View layer (ContentPageModule)
    PLAYBACK
}
