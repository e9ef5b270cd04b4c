/*
 * Builds a SchedulerImpl from concrete geo, content, token and path-check objects, all bound to
 * the application context and the caller's coroutine scope.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import fr.telrobex.player.webservice.service.gateway.K7WebService
import fr.telrobex.player.webservice.service.geo.GeoWebService
import fr.telrobex.player.webservice.service.token.TokenizerWebService
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the default Scheduler with its dependencies.
 */
class DefaultSchedulerFactory {

    fun createScheduler(
        context: Context,
        coroutineScope: CoroutineScope
    ): Scheduler {
        // Keeping only the application context stops the scheduler from holding an Activity; the
        // !! throws at once if it is null.
        val appContext = context.applicationContext!!
        // The two positional nulls fill the parameters after videoPathValider, and each scheduler
        // gets its own new EpgRequestState.
        return SchedulerImpl(
            geoLocator = GeoLocatorImpl(GeoWebService.getService(appContext), appContext),
            contentRetriever = ContentRetrieverImpl(appContext, K7WebService.getService(appContext)),
            tokenizer = TokenizerImpl(TokenizerWebService.getService(appContext), appContext),
            videoPathValider = VideoPathValiderImpl(appContext),
            null,
            null,
            coroutineScope = coroutineScope,
            EpgRequestState()
        )
    }
}
