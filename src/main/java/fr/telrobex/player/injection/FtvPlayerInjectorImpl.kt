/*
 * Default FtvPlayerInjector. Each getter forwards its arguments to a constructor, and reads
 * consent and login state from the FtvPlayerSession where a component needs them. Nothing is
 * cached here, so each call builds a new object. The one exception is NpawPlugin, which is
 * obtained through its own getPlugin factory.
 */
package fr.telrobex.player.injection

import android.content.Context
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.manager.EventsManagerImpl
import fr.telrobex.player.tracking.MaxwellTracker
import fr.telrobex.player.tracking.freewheel.FreewheelTracker
import fr.telrobex.player.tracking.nielsen.NielsenManager
import fr.telrobex.player.tracking.npaw.NpawPlugin
import fr.telrobex.player.tracking.piano.PianoTracker
import kotlin.coroutines.CoroutineContext
import fr.telrobex.maxwell.TrackerFactory

public class FtvPlayerInjectorImpl : FtvPlayerInjector {

    /**
     * The coroutine context is passed positionally, as the second constructor argument.
     */
    override fun getFreewheelTracker(context: Context, cancellableCoroutineContext: CoroutineContext): FreewheelTracker =
        FreewheelTracker(context, cancellableCoroutineContext)

    /**
     * cancellableCoroutineContext is handed to the tracker under the name coroutineContext.
     */
    override fun getMaxwellTracker(
        context: Context,
        playerConfiguration: FtvPlayerConfiguration,
        playerAttrs: FtvPlayerAttrs,
        trackerFactory: TrackerFactory,
        cancellableCoroutineContext: CoroutineContext
    ): MaxwellTracker = MaxwellTracker(
        context = context,
        playerConfiguration = playerConfiguration,
        playerAttrs = playerAttrs,
        trackerFactory = trackerFactory,
        coroutineContext = cancellableCoroutineContext
    )

    /**
     * Only the Nielsen consent state is read from the session; nothing else from it reaches
     * NielsenManager.
     */
    override fun getNielsenManager(context: Context, playerSession: FtvPlayerSession): NielsenManager =
        NielsenManager(
            context = context,
            consentState = playerSession.consent.nielsenConsent
        )

    /**
     * Built through NpawPlugin.getPlugin rather than a constructor. The whole session is
     * forwarded, so what is read from it is decided inside that factory.
     */
    override fun getNpawPlugin(
        context: Context,
        cancellableCoroutineContext: CoroutineContext,
        playerSession: FtvPlayerSession
    ): NpawPlugin = NpawPlugin.getPlugin(context, cancellableCoroutineContext, playerSession)

    /**
     * Takes the Piano consent and the loginRequired flag from the session at call time, so the
     * tracker reflects their values as they stand when this getter runs.
     */
    override fun getPianoTracker(
        context: Context,
        cancellableCoroutineContext: CoroutineContext,
        playerSession: FtvPlayerSession,
        attrs: FtvPlayerAttrs
    ): PianoTracker = PianoTracker(
        context = context,
        attributes = attrs,
        ftvConsentState = playerSession.consent.pianoConsent,
        loginRequired = playerSession.loginRequired,
        coroutineContext = cancellableCoroutineContext,
    )

    /**
     * Narrows the return type to EventsManagerImpl, which the override allows because it is an
     * EventsManager. Callers holding this class therefore get the concrete type.
     */
    override fun getEventsManager(context: Context): EventsManagerImpl = EventsManagerImpl(context)
}
