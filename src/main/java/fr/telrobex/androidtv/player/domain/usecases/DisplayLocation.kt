package fr.telrobex.androidtv.player.domain.usecases

/** Where resumable videos are shown; [MON_TV] hides them for SFR-only users. */
enum class DisplayLocation {
    DEFAULT,
    MON_TV,
    PROGRAMME,
}
