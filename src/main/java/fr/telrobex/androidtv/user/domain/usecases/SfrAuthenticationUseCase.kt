package fr.telrobex.androidtv.user.domain.usecases

/**
 * Shared constant so every use of the fake user ID matches exactly.
 */
internal const val SFR_FAKE_USER_ID = "sfr_fake_user_id"
