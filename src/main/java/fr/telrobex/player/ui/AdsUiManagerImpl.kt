/*
 * Drives the UI shown during ad playback. init builds an ads controller view and a loader view
 * from the stored context and shows the loader first. After that, ad lifecycle callbacks either
 * forward to the controller view or switch the displayed view through the inherited
 * setCurrentView, which attaches a view to the parent only while enabled. Controller clicks and
 * overlay visibility changes are passed on to the UiManager.Listener. init must run before any
 * other call, because controllerView and loaderView are lateinit and reading them earlier throws.
 */
package fr.telrobex.player.ui

import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.extensions.onGlobalLayout
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.views.AbstractFtvControllerView
import fr.telrobex.player.ui.views.AdsControllerView

@StabilityInferred(parameters = 1)
open class AdsUiManagerImpl(
    context: Context,
    eventsManager: EventsManager
) : AbstractUiManager(context, eventsManager), AdsUiManager {

    /**
     * Null when initControllerView, which subclasses can override, returns something other than an
     * AdsControllerView; ad-only calls then do nothing.
     */
    private val adsController: AdsControllerView?
        get() = controllerView as? AdsControllerView

    /**
     * Init the views displayed by this manager.
     */
    override fun init(attrs: FtvPlayerAttrs) {
        // After release has cleared the context, init does nothing and the lateinit views stay
        // unset.
        context?.let { context ->
            attributes = attrs
            controllerView = initControllerView(context)
            loaderView = initLoaderView(context)
            // The loader is shown first and is attached only once the manager is enabled and has a
            // parent.
            setCurrentView(loaderView)
        }
    }

    protected open fun initControllerView(context: Context): AbstractFtvControllerView {
        return AdsControllerView(context).apply {
            // Init cast
            setMediaRouteButton(this@AdsUiManagerImpl.listener?.getMediaRouteButton(context))
            init(eventsManager = this@AdsUiManagerImpl.eventsManager)
            // The parent's touch listener from setParent calls controllerView.performClick on
            // ACTION_UP, which reaches this handler and toggles the overlay.
            setOnClickListener { this@AdsUiManagerImpl.toggle() }
            // Each callback reads the manager's listener at call time, so a listener set after
            // init still receives them.
            listener = object : AdsControllerView.Listener {
                override fun onItemClick(button: FtvPlayerControllerButton) {
                    this@AdsUiManagerImpl.listener?.onItemClick(button)
                }

                override fun onControllerOverlayNotVisible(animationDuration: Long) {
                    this@AdsUiManagerImpl.listener?.onAdsControllerOverlayNotVisible(animationDuration)
                }

                override fun onControllerOverlayVisible() {
                    this@AdsUiManagerImpl.listener?.onAdsControllerOverlayVisible()
                }

            }
        }
    }

    /**
     * Only BACK_ARROW and FULLSCREEN have ad counterparts; any other item is ignored, here and in
     * removeControllerItem.
     */
    override fun addControllerItem(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.BACK_ARROW -> adsController?.updateBackArrow(true)
            FtvPlayerControllerItem.FULLSCREEN -> adsController?.updateFullscreenButton(true)
            else -> { /* Nothing to do*/
            }
        }
    }

    override fun removeControllerItem(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.BACK_ARROW -> adsController?.updateBackArrow(false)
            FtvPlayerControllerItem.FULLSCREEN -> adsController?.updateFullscreenButton(false)
            else -> { /* Nothing to do*/
            }
        }
    }

    override fun enable(midrollFinished: Boolean) {
        // super re-attaches the parent and the current view before the controller is shown and the
        // parent made visible.
        super.enable(midrollFinished)
        controllerView.show(true)
        parentView?.visibility = View.VISIBLE
    }

    override fun disable() {
        super.disable()
        // INVISIBLE hides the parent but keeps its layout space, unlike GONE.
        parentView?.visibility = View.INVISIBLE
    }

    override fun onCountdownUpdated(remaining: Int) {
        adsController?.updateRemainingDuration(remaining)
    }

    override fun onFirstImpression(
        adsType: AdsType,
        currentVideo: FtvMedia.FtvVideo?,
        estimatedAdsDuration: Int?
    ) {
        // Replaces the loader shown since init with the controller.
        setCurrentView(controllerView)
        // Media-specific setup runs only when a current video is known.
        currentVideo?.let { controllerView.onMediaPlayingStarted(it) }
        adsController?.onAdsPlayingStarted(adsType)
        controllerView.onGlobalLayout { listener?.onAdsControllerDisplayed() }
    }

    override fun onMediaPlaying() {
        controllerView.onMediaPlaying()
    }

    override fun onMediaPaused(cause: PauseCause?) {
        // The cause is ignored; every pause updates the controller the same way.
        controllerView.onMediaPaused()
    }

    override fun onMediaStop() {
        controllerView.onMediaStopped()
    }

    override fun onBufferingStart() {
        // Buffering swaps to the loader and onBufferingEnd swaps back; setCurrentView hides the
        // outgoing controller and returns early if the view is already current and attached.
        setCurrentView(loaderView)
    }

    override fun onBufferingEnd() {
        setCurrentView(controllerView)
    }

    override fun onDisplayModeChanged(displayMode: DisplayMode?) {
        controllerView.onDisplayModeChanged(displayMode)
    }

    override fun updateBottomSpaceHeight(newHeight: Int) {
        controllerView.updateBottomSpaceHeight(newHeight)
    }

    override fun displayClickThrough(visible: Boolean) {
        adsController?.displayClickThrough(visible)
    }

}
