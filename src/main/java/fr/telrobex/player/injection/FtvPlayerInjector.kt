/*
 * Defines the factory the player uses to obtain its tracking components and its events manager.
 * Each getter receives a Context plus whatever that component is built from: a coroutine context
 * passed in as cancellableCoroutineContext, the player session, the configuration or the
 * attributes. Implementations decide how each object is created, so a replacement injector can
 * substitute any of them.
 */
package fr.telrobex.player.injection

import android.content.Context
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.tracking.MaxwellTracker
import fr.telrobex.player.tracking.freewheel.FreewheelTracker
import fr.telrobex.player.tracking.nielsen.NielsenManager
import fr.telrobex.player.tracking.npaw.NpawPlugin
import fr.telrobex.player.tracking.piano.PianoTracker
import kotlin.coroutines.CoroutineContext
import fr.telrobex.maxwell.TrackerFactory

public interface FtvPlayerInjector {
    public fun getFreewheelTracker(
        context: Context,
        cancellableCoroutineContext: CoroutineContext
    ): FreewheelTracker

    /**
     * Also takes a TrackerFactory from fr.telrobex.maxwell, which the default implementation
     * forwards to the tracker.
     */
    public fun getMaxwellTracker(
        context: Context,
        playerConfiguration: FtvPlayerConfiguration,
        playerAttrs: FtvPlayerAttrs,
        trackerFactory: TrackerFactory,
        cancellableCoroutineContext: CoroutineContext
    ): MaxwellTracker

    /**
     * Needs only the context and the session; no coroutine context is passed for this component.
     */
    public fun getNielsenManager(context: Context, playerSession: FtvPlayerSession): NielsenManager

    public fun getNpawPlugin(
        context: Context,
        cancellableCoroutineContext: CoroutineContext,
        playerSession: FtvPlayerSession
    ): NpawPlugin

    public fun getPianoTracker(
        context: Context,
        cancellableCoroutineContext: CoroutineContext,
        playerSession: FtvPlayerSession,
        attrs: FtvPlayerAttrs
    ): PianoTracker

    /**
     * This is the only getter that takes nothing but a Context.
     */
    public fun getEventsManager(context: Context): EventsManager
}
