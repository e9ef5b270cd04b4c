package fr.telrobex.login.core

import android.content.Context
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.factories.PianoTrackingFactory
import fr.telrobex.tracking.models.TrackingConfig

/**
 * The Piano repository login pages are tracked with, on the site the app set in [LoginConfig];
 * built on first use, then shared.
 */
object TrackingPianoFactory {

    private var instance: TrackingPianoRepository? = null

    fun getInstance(context: Context): TrackingPianoRepository =
        instance ?: PianoTrackingFactory.make(
            context.applicationContext,
            TrackingConfig(LoginManager.config.pianoSiteId, LoginManager.config.pianoDomain)
        ).also { instance = it }
}
