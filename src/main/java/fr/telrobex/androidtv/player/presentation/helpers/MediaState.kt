package fr.telrobex.androidtv.player.presentation.helpers

/**
 * Whether the time spent on the player is being measured: paused, or running since a resume.
 */
enum class MediaState {
    MEDIA_PAUSED,
    MEDIA_RESUMED
}
