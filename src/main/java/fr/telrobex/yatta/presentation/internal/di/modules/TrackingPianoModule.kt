/*
 * Provides the Piano tracking repository by passing the Android context and a TrackingConfig,
 * built from a site id and a host, to PianoTrackingFactory.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.factories.PianoTrackingFactory
import fr.telrobex.tracking.models.TrackingConfig

@Module
class TrackingPianoModule {

    @Provides
    fun providesTrackingPianoRepository(context: Context): TrackingPianoRepository {
        // Piano site id
        val siteId = 0
        val host = "logs1238.xiti.com"
        // The provider has no scope annotation, so Dagger calls make again for each injection.
        return PianoTrackingFactory.make(context, TrackingConfig(siteId, host))
    }
}
