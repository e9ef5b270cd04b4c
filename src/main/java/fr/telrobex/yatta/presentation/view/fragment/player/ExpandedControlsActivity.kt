/*
 * Adds session tracking to the Cast expanded controller screen. `onCreate` takes the shared
 * `CastContext` and its current session, builds one session listener and reads the video id extra.
 * The listener is registered in `onResume` and removed in `onPause`, so it only acts while the
 * screen is in the foreground. When the session is ending, has ended or is suspended,
 * `finishWithPosition` saves the approximate stream position into companion state, marks the
 * session as ended and closes the screen.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.cast.YattaMediaRouteDialogFactory

class ExpandedControlsActivity : ExpandedControllerActivity() {

    private var castContext: CastContext? = null
    private var castSession: CastSession? = null
    private lateinit var mSessionManagerListener: SessionManagerListener<CastSession>
    /**
     * Ending and ended callbacks can both arrive, so this guard keeps the position from the first
     * callback and calls finish once.
     */
    private var finishRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCastSession()
        createSessionListener()

        intent.extras?.let {
            // `Bundle.getInt` returns 0 when the key is missing, so the id stays -1 only when the
            // intent has no extras at all.
            currentVideoId = it.getInt("video_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controls, menu)
        val mediaRouteMenuItem: MenuItem =
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        val mediaRouteActionProvider = MenuItemCompat.getActionProvider(mediaRouteMenuItem) as MediaRouteActionProvider
        // The custom factory replaces the default route chooser and controller dialogs for this
        // screen's cast button.
        mediaRouteActionProvider.dialogFactory = YattaMediaRouteDialogFactory()
        return true
    }

    override fun onPause() {
        super.onPause()

        // After this call, a session that ends while the screen is paused does not finish it.
        castContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
    }

    override fun onResume() {
        super.onResume()

        // This clears the flag that an earlier close may have set, because this screen is active
        // again.
        castSessionEnded = false
        refreshSessionListener()
    }

    private fun refreshSessionListener() {
        if (castContext?.sessionManager != null) {
            // Removing before adding keeps a single registration when `onResume` runs several
            // times.
            castContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
            castContext?.sessionManager?.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        }
    }

    // Keeps the last stream position and closes the screen, only once
    private fun finishWithPosition() {
        if (!finishRequested) {
            finishRequested = true
            // When castSession or its media client is null, the previously stored position is kept.
            castSession?.remoteMediaClient?.let {
                lastPlaybackPosition = it.approximateStreamPosition
            }
            castSessionEnded = true
            finish()
        }
    }

    private fun initCastSession() {
        castContext = CastContext.getSharedInstance(applicationContext)
        // This is null when no session is connected; `finishWithPosition` then keeps the last
        // stored position.
        castSession = castContext?.sessionManager?.currentCastSession
    }

    private fun createSessionListener() {
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession, error: Int) {
                finishWithPosition()
            }

            override fun onSessionEnding(session: CastSession) {
                finishWithPosition()
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
            }

            override fun onSessionStarting(session: CastSession) {
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
                finishWithPosition()
            }
        }
    }

    companion object {
        /**
         * Companion fields live for the whole process and are shared by every instance, so they
         * keep their values after this screen finishes.
         */
        private var castSessionEnded: Boolean = false
        private var currentVideoId = -1
        private var lastPlaybackPosition = 0L
    }
}
