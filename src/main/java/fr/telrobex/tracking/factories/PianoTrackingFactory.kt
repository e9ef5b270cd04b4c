/*
 * Builds the Piano tracking repository by getting the SDK instance for the context and configuring
 * it through PianoAnalyticsBuilder. The result is paired with the shared
 * PianoInMemorySharedStorage object.
 */
package fr.telrobex.tracking.factories

import android.content.Context

import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.TrackingPianoRepositoryImp
import fr.telrobex.tracking.models.TrackingConfig

import io.piano.analytics.PianoAnalytics

class PianoTrackingFactory private constructor() {
    companion object {
        fun make(context: Context, config: TrackingConfig): TrackingPianoRepositoryImp {
            // The !! throws a NullPointerException if getInstance returns null.
            val analytics = PianoAnalytics.getInstance(context)!!
            val pianoBuilder = PianoAnalyticsBuilder(analytics, config)
            return TrackingPianoRepositoryImp(pianoBuilder, PianoInMemorySharedStorage)
        }
    }
}
