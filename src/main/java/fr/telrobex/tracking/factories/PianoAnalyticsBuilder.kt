/*
 * Wraps a PianoAnalytics instance and configures it as soon as it is constructed, then hands back
 * that same instance through instance. configure sets the collect domain and site from
 * TrackingConfig and requires offline storage. For the exempt consent mode it then includes every
 * property and every event, while excluding the user id. It also excludes the supplier id under
 * both opt-out and exempt. Any Throwable during setup is logged and swallowed, so construction
 * still succeeds even if configuration stops partway through.
 */
package fr.telrobex.tracking.factories

import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.tracking.models.TrackingConfig

import io.piano.analytics.Configuration
import io.piano.analytics.PianoAnalytics

import timber.log.Timber

class PianoAnalyticsBuilder(
    private val pianoAnalytics: PianoAnalytics,
    private val configuration: TrackingConfig
) {
    /**
     * configure runs in init, so the instance is already configured before any caller can read it.
     */
    init {
        configure()
    }
    val instance: PianoAnalytics
        get() = pianoAnalytics

    private fun configure() {
        try {
            pianoAnalytics.setConfiguration(
                Configuration.Builder()
                    .withCollectDomain(configuration.domain)
                    .withSite(configuration.id)
                    .withOfflineStorageMode(Configuration.OfflineStorageMode.REQUIRED)
                    .build()
            )

            // The wildcard include comes first, and the narrower excludes follow it for the same
            // exempt mode.
            pianoAnalytics.privacyIncludeProperty(
                PianoContextKeys.ALL.value, arrayOf(PianoConsent.EXEMPT.mode)
            )

            pianoAnalytics.privacyExcludeProperty(
                PianoContextKeys.USER_ID.value,
                arrayOf(PianoConsent.EXEMPT.mode)
            )

            pianoAnalytics.privacyExcludeProperty(
                PianoContextKeys.SFR_SUPPLIER_ID.value,
                arrayOf(PianoConsent.OPT_OUT.mode, PianoConsent.EXEMPT.mode)
            )

            pianoAnalytics.privacyIncludeEvents(
                arrayOf(PianoContextKeys.ALL.value),
                arrayOf(PianoConsent.EXEMPT.mode)
            )
        } catch (e: Throwable) {
            // If the message is null, toString() logs the text "null" rather than throwing.
            Timber.e(e.message.toString())
        }
    }
}
