/*
 * Connects an activity to Cast and routes playback through a view model. onCreate gets the shared
 * CastContext, starts collecting view model events and registers a MediaRouter discovery callback
 * that onDestroy removes. Session and cast-state listeners are added in onResume and removed in
 * onPause. setPlayback stores the video, session and position, then asks the view model to
 * initialize. The view model's MediaInfoReady event loads the media on the remote client, and the
 * first status update after that opens ExpandedControlsActivity, whose result goes back to the
 * view model.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.device.ApiAvailability
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.video.CastUiEvent
import fr.telrobex.yatta.presentation.presenter.video.CastViewModel
import fr.telrobex.yatta.presentation.view.common.cast.YattaMediaRouteDialogFactory
import fr.telrobex.yatta.presentation.view.common.isGmsAvailable
import fr.telrobex.yatta.presentation.view.fragment.player.ExpandedControlsActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import unnamed.MenuHelper

@SuppressLint("Registered")
open class CastActivity : BaseActivity(), SessionManagerListener<CastSession>, CastStateListener {
    companion object
    /**
     * Set by initCastContext, setPlayback and onSessionStarted, and read by loadRemoteMedia; the
     * other session callbacks leave it unchanged.
     */
    private var castSession: CastSession? = null
    private var castContext: CastContext? = null
    /**
     * Written only by RouteCallback; while true, clicks on the route button send no tracking
     * events.
     */
    private var routeSelected = false
    private val viewModel: CastViewModel by viewModel()
    private var video: Video? = null
    /**
     * After setPlayback this holds the given value times 1000 (90 becomes 90000), which castMedia
     * passes to RemoteMediaClient.load as a millisecond offset.
     */
    private var positionInSec = 0L

    private val menuHelper = MenuHelper()
    /**
     * Kept so onDestroy can unregister the same instance from MediaRouter.
     */
    private var routeCallback: RouteCallback? = null

    /**
     * Does nothing when castContext is null, which happens when GMS is unavailable or
     * getSharedInstance threw. Paired with removeSessionListener in onPause, so the activity is
     * registered only while resumed.
     */
    private fun addSessionListener() {
        castContext?.run {
            sessionManager.addSessionManagerListener(this@CastActivity, CastSession::class.java)
            addCastStateListener(this@CastActivity)
        }
    }

    /**
     * Matches routes that support either live audio or remote playback, and the discovery flag
     * makes the router scan actively for as long as the callback stays registered.
     */
    private fun setupMediaRouter() {
        val routeSelector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .build()
        val routeCallback = RouteCallback()
        this.routeCallback = routeCallback
        MediaRouter.getInstance(this).addCallback(
            routeSelector,
            routeCallback,
            MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
        )
    }

    /**
     * Run when the view model emits AddMiniCastController; open so subclasses can add their own
     * steps.
     */
    open fun reinitCast() {
        initCastContext()
    }

    private fun initCastContext() {
        try {
            if (isGmsAvailable()) {
                castContext = CastContext.getSharedInstance(this)
            }
            // Runs even when GMS is unavailable; the safe calls then leave castSession null. Any
            // exception is only logged at debug level.
            castSession = castContext?.sessionManager?.currentCastSession
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun setupMenuCastButton(menu: Menu?) {
        // Skipped when the menu has no route item. Any failure is logged, and the item stays as it
        // was inflated.
        if (menu?.findItem(R.id.mediaRouteMenuItem) != null) {
            try {
                val mediaRouteMenuItem: MenuItem =
                    CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.mediaRouteMenuItem)
                attachRouteButtonListeners(menu)
                (MenuItemCompat.getActionProvider(mediaRouteMenuItem) as MediaRouteActionProvider).dialogFactory =
                    YattaMediaRouteDialogFactory()
            } catch (e: Exception) {
                Timber.e(e, "Cannot load cast menu icon")
            }
        }
    }

    /**
     * A null video or session keeps the stored one, but the position is always overwritten. A null
     * video skips view model initialization, so no MediaInfoReady follows from this call.
     */
    fun setPlayback(video: Video?, positionInSec: Int, castSession: CastSession?, tunnel: List<Video>) {
        video?.let { this.video = it }
        castSession?.let { this.castSession = it }
        this.positionInSec = positionInSec * 1000L
        loadVideo(video, tunnel)
    }

    @JvmName("storeCastSession")
    private fun setCastSession(castSession: CastSession) {
        this.castSession = castSession
    }

    private fun removeSessionListener() {
        castContext?.run {
            removeCastStateListener(this@CastActivity)
            sessionManager.removeSessionManagerListener(this@CastActivity, CastSession::class.java)
        }
    }

    /**
     * Collects only while the activity is at least STARTED: collection is cancelled on stop and
     * restarted on start. It is called once from onCreate, and each call would add another
     * collector.
     */
    fun handleViewModelEvents() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is CastUiEvent.AddMiniCastController -> reinitCast()
                        is CastUiEvent.PromptGoogleDialog -> showPlayServicesError(
                            event.apiAvailability,
                            event.playServicesResult
                        )
                        is CastUiEvent.MediaInfoReady -> castMedia(event.mediaInfo)
                    }

                }
            }
        }
    }

    private fun loadVideo(video: Video?, tunnel: List<Video>) {
        video?.let { viewModel.initialize(it, tunnel) }
    }

    /**
     * Loads with autoplay at the position stored by setPlayback; open so subclasses can change how
     * media is sent.
     */
    open fun castMedia(mediaInfo: MediaInfo) {
        loadRemoteMedia(mediaInfo, positionInSec.toInt(), true)
    }
    
    fun loadRemoteMedia(mediaInfo: MediaInfo, position: Int, autoPlay: Boolean) {
        // Nothing happens when there is no session or remote client. The callback is registered
        // before load so that the first status update caused by the load is caught.
        castSession?.remoteMediaClient?.let {
            it.registerCallback(object: RemoteMediaClient.Callback() {

                    override fun onMetadataUpdated() {}

                    // Opens the expanded controls for the current video, then stops listening
                    override fun onStatusUpdated() {
                        // If no video is stored, the callback stays registered and runs again on
                        // the next status update.
                        video?.let { video ->
                            val options = Intent(this@CastActivity, ExpandedControlsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("video_id", video.id)
                            options.putExtras(bundle)
                            // The result for request code 6538 reaches onActivityResult, which
                            // passes it to viewModel.result.
                            startActivityForResult(options, 6538)
                            it.unregisterCallback(this)
                        }
                    }

                    override fun onQueueStatusUpdated() {}

                    override fun onPreloadStatusUpdated() {}

                    override fun onSendingRemoteMediaRequest() {}

                    override fun onAdBreakStatusUpdated() {}

                })

            it.load(mediaInfo, autoPlay, position.toLong())
        }
    }

    inner class RouteCallback : MediaRouter.Callback() {
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            super.onRouteSelected(router, route, reason)
            // Reason 3 sends the connection click and marks a route as selected, reason 2 clears
            // the flag, and any other reason leaves it unchanged.
            when (reason) {
                2 -> routeSelected = false
                3 -> {
                    viewModel.sendPianoEvent(Click.ChromeConnexion)
                    routeSelected = true
                }
            }
        }
    }

    /**
     * Starts true and is flipped to false on the first layout change, so the icon screen event is
     * sent once per activity instance.
     */
    private var routeButtonClickPending = true

    private fun attachRouteButtonListeners(menu: Menu) {
        menu.findItem(R.id.mediaRouteMenuItem).actionView?.let {
            if (it is MediaRouteButton) {
                it.setOnClickListener {
                    // Click and connection-screen events are sent only when no route is currently
                    // selected.
                    if (!routeSelected) {
                        viewModel.sendPianoEvent(Click.ChromeCastIcon)
                        viewModel.sendPianoEvent(Screen.ChromeCastConnexion)
                    }
                }
                // Tracked only on the first layout of the route button
                it.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    if (routeButtonClickPending) {
                        viewModel.sendPianoEvent(Screen.ChromeCastIcon)
                        routeButtonClickPending = !routeButtonClickPending
                    }
                }
            }
        }
    }

    /**
     * This is the only session callback that stores the session; the remaining overrides below do
     * nothing.
     */
    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        setCastSession(castSession)
    }

    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
    }

    override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
    }

    override fun onSessionSuspended(castSession: CastSession, reason: Int) {
    }

    override fun onSessionEnded(castSession: CastSession, error: Int) {
    }

    override fun onSessionStarting(castSession: CastSession) {
    }

    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
    }

    override fun onSessionEnding(castSession: CastSession) {
    }

    override fun onSessionResuming(castSession: CastSession, sessionId: String) {
    }

    override fun onCastStateChanged(state: Int) {
    }

    /**
     * Every request code is forwarded, including 6538 from expanded controls and 9000 from the
     * Play Services dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.result(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isGmsAvailable()) {
            try {
                // Obtained before super.onCreate. A failure is logged and leaves castContext null,
                // so the listener methods later do nothing.
                castContext = CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        super.onCreate(savedInstanceState)
        handleViewModelEvents()
        viewModel.initialize()

        // Route discovery starts here and lasts until onDestroy.
        setupMediaRouter()
    }

    /**
     * Returns true so the menu is shown. The cast button is set up last, after the menu is
     * inflated, prepared and tinted, so it finds the inflated item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast, menu)
        menuHelper.prepare(menu)
        MenuCompat.setGroupDividerEnabled(menu, true)
        tintMenu(menu, ContextCompat.getColor(this, R.color.cast))
        setupMenuCastButton(menu)
        return true
    }

    override fun onPause() {
        removeSessionListener()
        super.onPause()
    }

    override fun onResume() {
        addSessionListener()
        super.onResume()
    }

    override fun onDestroy() {
        // Removing the callback ends the discovery requested in setupMediaRouter.
        routeCallback?.let { MediaRouter.getInstance(this).removeCallback(it) }
        routeCallback = null
        super.onDestroy()
    }

    open fun showPlayServicesError(apiAvailability: ApiAvailability, result: Int) {
        // Uses request code 9000. If no dialog is returned for this result, nothing is shown.
        apiAvailability.getErrorDialog(this, result, 9000)?.show()
    }

}
