/*
 * Forwards the consent and Android TV item unchanged to the view model's createConsentSession and
 * suspends until that call returns.
 */
package fr.telrobex.androidtv.player.presentation.compose

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.player.tracking.consent.FtvConsent

internal suspend fun PlayerViewModel.createConsent(consent: FtvConsent, mediaItem: AndroidTvItem) {
    createConsentSession(
        consent,
        mediaItem
    )
}
