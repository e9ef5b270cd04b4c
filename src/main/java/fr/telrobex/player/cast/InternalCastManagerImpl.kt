/*
 * Tracks a cast session and mirrors its remote playback state into local fields. init requests the
 * shared cast context on a single-thread executor, then, on the main callback executor, adopts any
 * running session, optionally pushes a new receiver application id, and subscribes the session
 * listener. Starting or resuming a session calls onApplicationConnected, which stores the session,
 * registers the progress listener and media-client callback, and switches the location to REMOTE.
 * Ending a session unregisters both and switches back to LOCAL. The status callback controls
 * whether progress is recorded, and it reloads preferences whenever the remote media item changes.
 */
package fr.telrobex.player.cast

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem

import com.google.android.gms.cast.MediaInfo

import fr.telrobex.player.core.init.FtvMedia

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import unnamed.CallbackExecutors
import unnamed.CastButtonRegistry
import unnamed.CastContextProxy
import unnamed.CastContextService
import unnamed.CastPreconditions
import unnamed.ProgressListener
import unnamed.ReceiverHelper
import unnamed.RemoteClientCallback
import unnamed.RemoteSession
import unnamed.RouteButton
import unnamed.RouteDiscovery
import unnamed.RouteManager
import unnamed.ServiceBinderProxy
import unnamed.SessionListener
import unnamed.SharedCastContext

internal class InternalCastManagerImpl : InternalCastManager {

    /**
     * Gate for remoteProgressListener: a status whose e equals 2 sets it true, 4 or 5 set it
     * false, and any other value leaves it unchanged.
     */
    private var canUpdatePosition: Boolean = false

    /**
     * Session whose remote client carries this object's listeners; register and unregister always
     * act on the value stored here, so it must be set before register and cleared only after
     * unregister.
     */
    private var castSession: RemoteSession? = null

    /**
     * Last media item taken from the remote status; onStatusUpdated compares it by equality to
     * detect a change of item.
     */
    private var currentMedia: MediaInfo? = null

    private var castContext: SharedCastContext? = null

    private var playbackLocation: PlaybackLocation? = null

    /**
     * Only used to obtain the shared context; the success callback itself runs on
     * CallbackExecutors.main.
     */
    private val castContextExecutor = Executors.newSingleThreadExecutor()

    /**
     * Reset whenever the remote item changes, so loadUserPrefs runs once per item, as soon as f is
     * non-empty on currentMedia or on the remote client's media info.
     */
    private var hasLoadedUserPrefs: Boolean = false

    /**
     * Last recorded progress; onApplicationDisconnected reads it as milliseconds.
     */
    private var currentPosition: Long = 0

    private val remoteProgressListener: ProgressListener =
        ProgressListener { progress, duration ->
            if (canUpdatePosition && (duration.toInt() != 0)) {
                currentPosition = progress
            }
        }

    private val remoteMediaClientCallback =
        object : RemoteClientCallback {
            // Works in three phases: update the position gate from the status, replace
            // currentMedia if the remote item differs, then load preferences once the item has a
            // non-empty f.
            override fun onStatusUpdated() {
                val session = castSession
                if (session != null) {
                    CastPreconditions.checkThread()
                    val mediaStatus = session.remoteClient?.mediaStatus()
                    if (mediaStatus != null) {
                        getListener()
                        if (mediaStatus.e == 2) {
                            canUpdatePosition = true
                        } else if (mediaStatus.e == 4 || mediaStatus.e == 5) {
                            canUpdatePosition = false
                        }
                    }
                }

                val mediaInfo = currentMedia
                var remoteMedia: MediaInfo? = null
                val currentSession = castSession
                if (currentSession != null) {
                    CastPreconditions.checkThread()
                    val remoteMediaClient = currentSession.remoteClient
                    if (remoteMediaClient != null) {
                        CastPreconditions.checkThread()
                        val status = remoteMediaClient.mediaStatus()
                        if (status != null) {
                            remoteMedia = status.i(status.c)?.a
                        }
                    }
                }

                // With no session, client or status, remoteMedia stays null, so a stored non-null
                // item counts as changed and is cleared to null.
                if (mediaInfo != remoteMedia) {
                    hasLoadedUserPrefs = false
                    var newMedia: MediaInfo? = null
                    val refreshedSession = castSession
                    if (refreshedSession != null) {
                        CastPreconditions.checkThread()
                        val refreshedClient = refreshedSession.remoteClient
                        if (refreshedClient != null) {
                            CastPreconditions.checkThread()
                            val status = refreshedClient.mediaStatus()
                            if (status != null) {
                                newMedia = status.i(status.c)?.a
                            }
                        }
                    }
                    currentMedia = newMedia
                }
                // The early returns below leave hasLoadedUserPrefs false, so the check repeats on
                // every status update until some f is non-empty.
                if (!hasLoadedUserPrefs) {
                    val tracks = currentMedia?.f
                    // A null or empty f on the stored item falls back to the remote client's media
                    // info; loading waits only when both are empty.
                    if (tracks == null || tracks.isEmpty()) {
                        // Fall back to the media info reported by the remote client
                        val trackSession = castSession ?: return
                        CastPreconditions.checkThread()
                        val trackClient = trackSession.remoteClient ?: return
                        val remoteTracks = trackClient.mediaInfo()?.f
                        if (remoteTracks == null || remoteTracks.isEmpty()) {
                            return
                        }
                    }
                    loadUserPrefs()
                    hasLoadedUserPrefs = true
                }
            }
        }

    private val sessionManagerListener =
        object : SessionListener<RemoteSession> {
            override fun onSessionEnded(castSession: RemoteSession, error: Int) {
                // Disconnect handling runs whatever the error code.
                onApplicationDisconnected(castSession)
            }

            override fun onSessionResumed(castSession: RemoteSession, wasSuspended: Boolean) {
                // A resumed session is adopted only when the held session is neither connected nor
                // connecting, or when none is held, so listeners are not registered twice on a
                // live session.
                if (!isCastConnected()) {
                    onApplicationConnected(castSession)
                }
            }

            override fun onSessionStarted(castSession: RemoteSession, sessionId: String) {
                onApplicationConnected(castSession)
            }

            override fun onSessionEnding(castSession: RemoteSession) = Unit

            override fun onSessionResumeFailed(castSession: RemoteSession, errorCode: Int) = Unit

            override fun onSessionResuming(castSession: RemoteSession, sessionId: String) = Unit

            override fun onSessionStartFailed(castSession: RemoteSession, error: Int) = Unit

            override fun onSessionStarting(castSession: RemoteSession) = Unit

            override fun onSessionSuspended(castSession: RemoteSession, reason: Int) = Unit
        }

    private fun loadUserPrefs() {
        if (currentMedia?.f == null) {
            castSession?.let {
                CastPreconditions.checkThread()
                it.remoteClient
            }?.mediaInfo()
        }
        getPlayerListener()
    }

    /**
     * Replaces the stored session without unregistering the previous one, then registers on the
     * new client; the location switch runs only on the first connect since the last LOCAL.
     */
    private fun onApplicationConnected(castSession: RemoteSession) {

        this.castSession = castSession
        register()

        if (playbackLocation !== PlaybackLocation.REMOTE) {
            playbackLocation = PlaybackLocation.REMOTE
            getListener()
            getPlayerListener()
            getPlayerListener()
            getPlayerListener()
        }
    }

    private fun onApplicationDisconnected(castSession: RemoteSession) {
        // Listeners are removed only when the ending session is the one held; the location becomes
        // LOCAL in either case.
        if (this.castSession == castSession) {
            unregister()
            this.castSession = null
        }
        playbackLocation = PlaybackLocation.LOCAL
        TimeUnit.MILLISECONDS.toSeconds(currentPosition)
        getPlayerListener()
    }

    /**
     * Each step is skipped without error when there is no session or its remoteClient is null.
     */
    private fun register() {
        castSession
            ?.let {
                CastPreconditions.checkThread()
                it.remoteClient
            }
            ?.addProgressListener(remoteProgressListener)
        castSession
            ?.let {
                CastPreconditions.checkThread()
                it.remoteClient
            }
            ?.registerCallback(remoteMediaClientCallback)
    }

    /**
     * Counterpart of register; the callback is removed directly from the client's callbacks
     * collection.
     */
    private fun unregister() {
        castSession
            ?.let {
                CastPreconditions.checkThread()
                it.remoteClient
            }
            ?.removeProgressListener(remoteProgressListener)

        castSession
            ?.let {
                CastPreconditions.checkThread()
                it.remoteClient
            }
            ?.let { client ->
                CastPreconditions.checkThread()
                client.callbacks.remove(remoteMediaClientCallback)
            }
    }

    override fun setPlayerListener(listener: InternalCastManager.PlayerListener?) {
    }

    /**
     * An exception thrown while requesting the shared context is logged under FtvCastManager and
     * swallowed; the success callback runs later, outside this try.
     */
    override fun init(context: Context, receiverApplicationId: String?) {
        try {
            SharedCastContext.sharedInstance(context, castContextExecutor).addSuccessListener(
                CallbackExecutors.main
            ) { sharedContext ->
                castContext = sharedContext
                // Adopts a session already running when the context arrives, unless one is already
                // held.
                if (castSession == null) {
                    castSession = castContext
                        ?.let {
                            CastPreconditions.checkThread()
                            it.sessionManager
                        }
                        ?.currentSession()
                    // register does nothing when currentSession returned null.
                    register()
                }
                // A null id leaves the receiver configuration untouched; an empty id still differs
                // from a non-empty one and clears receiverHelper.
                if (receiverApplicationId != null) {
                    val cast = castContext
                    if (cast != null) {
                        CastPreconditions.checkThread()
                        // The refresh runs only when the id differs from castOptions.a;
                        // TextUtils.equals counts two nulls as equal.
                        if (!TextUtils.equals(receiverApplicationId, cast.castOptions.a)) {
                            val options = cast.castOptions
                            options.a = receiverApplicationId
                            if (!TextUtils.isEmpty(receiverApplicationId)) {
                                cast.receiverHelper = ReceiverHelper(cast.appContext, options, cast.clientInfo)
                            } else {
                                cast.receiverHelper = null
                            }
                            // The new id and the provider map are sent to the context's delegate
                            // as one binder transaction; a RemoteException is logged, and the
                            // remaining refresh steps still run.
                            val providers = cast.providerMap()
                            try {
                                val proxy: ServiceBinderProxy = cast.delegate as CastContextProxy
                                val parcel = proxy.obtainParcel()
                                parcel.writeString(receiverApplicationId)
                                parcel.writeMap(providers)
                                proxy.transact(parcel, 11)
                            } catch (remoteException: RemoteException) {
                                SharedCastContext.logger.warn(
                                    remoteException,
                                    "Unable to call %s on %s.",
                                    "setReceiverApplicationId",
                                    CastContextService::class.java.simpleName
                                )
                            }
                            if (cast.state() == 0 && SharedCastContext.stateObserver != null) {
                                SharedCastContext.stateObserver.notifyChanged()
                            }
                            // RouteManager is created lazily from this context's options and route
                            // config when no instance exists yet.
                            if (RouteManager.instance == null) {
                                RouteManager.instance = RouteManager(
                                    cast.appContext,
                                    cast.castOptions,
                                    cast.routeConfig,
                                    RouteDiscovery(cast.appContext)
                                )
                            }
                            val routeManager = RouteManager.instance
                            synchronized(routeManager.lock) {
                                val iterator = routeManager.routes.entries.iterator()
                                if (iterator.hasNext()) {
                                    if (iterator.next().value == null) {
                                        throw NullPointerException()
                                    }
                                    throw ClassCastException()
                                }
                            }
                            val appContext = cast.appContext
                            // Refresh the route selectors of the registered cast menu items
                            synchronized(CastButtonRegistry.menuItemLock) {
                                // Entries are weak references, and cleared ones are skipped; an
                                // IllegalArgumentException from one item is logged without
                                // stopping the loop.
                                for (reference in CastButtonRegistry.menuItems) {
                                    val item = reference.get() as MenuItem?
                                    if (item != null) {
                                        try {
                                            CastButtonRegistry.refreshMenuItem(appContext, item)
                                        } catch (argumentException: IllegalArgumentException) {
                                            val logger = CastButtonRegistry.logger
                                            Log.w(
                                                logger.tag,
                                                logger.format(
                                                    "Unexpected exception when refreshing MediaRouteSelectors for Cast buttons",
                                                    arrayOf<Any>(argumentException)
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            // Refresh the route selectors of the registered cast buttons
                            synchronized(CastButtonRegistry.buttonLock) {
                                for (reference in CastButtonRegistry.buttons) {
                                    // Each live button takes the route selector of the context for
                                    // appContext and keeps its current selector when that context
                                    // or selector is null.
                                    val button = reference.get() as RouteButton?
                                    if (button != null) {
                                        CastPreconditions.checkThread()
                                        val instance = SharedCastContext.instanceOrNull(appContext)
                                        if (instance != null) {
                                            val selector = instance.routeSelector()
                                            if (selector != null) {
                                                button.setRouteSelector(selector)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The subscription comes after any session adoption, so session events are only
                // heard from this point on.
                castContext
                    ?.let {
                        CastPreconditions.checkThread()
                        it.sessionManager
                    }
                    ?.addListener(sessionManagerListener)
            }
        } catch (e: Exception) {
            fr.telrobex.player.util.logger.Log.e("FtvCastManager", e.message)
        }
    }

    override fun isCastConnected(): Boolean {
        // Also true while connecting, so callers treat a pending session as already cast.
        return (castSession?.isConnected() == true) || (castSession?.isConnecting() == true)
    }

    override fun onVideoSet(ftvVideo: FtvMedia.FtvVideo) {
        if (isCastConnected()) {
            getPlayerListener()
            getPlayerListener()
        }
    }

    override fun stopCast() {
        // Ends the session with the argument true; nothing happens until init's callback has
        // stored castContext.
        castContext
            ?.let {
                CastPreconditions.checkThread()
                it.sessionManager
            }
            ?.endCurrentSession(true)
    }

    fun getListener(): CastManager.Listener? = null

    fun getPlayerListener(): InternalCastManager.PlayerListener? = null
}
