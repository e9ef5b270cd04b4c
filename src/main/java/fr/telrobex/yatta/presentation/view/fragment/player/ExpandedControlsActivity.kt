package fr.telrobex.yatta.presentation.view.fragment.player

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.google.android.gms.cast.framework.CastContext
import unnamed.CastControlActivity
import unnamed.CastRouteDialogFactory
import unnamed.MediaRouteSetup
import unnamed.MenuIds
import unnamed.ResIds
import unnamed.jrb
import unnamed.wc1

/**
 * Three of the session listener callbacks funnel into finishWithPosition, so the screen closes at
 * most once however many of them fire.
 */
class ExpandedControlsActivity : CastControlActivity() {

    private var castContext: CastContext? = null
    private var castSession: wc1? = null
    private lateinit var mSessionManagerListener: jrb<wc1>
    private var finishRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCastSession()
        // mSessionManagerListener is lateinit and must be set here, before onResume and onPause
        // pass it to the session manager.
        createSessionListener()

        intent.extras?.let {
            // Bundle.getInt returns 0 when the key is absent, so currentVideoId stays -1 only when
            // there are no extras at all.
            currentVideoId = it.getInt("video_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(MenuIds.expanded_controls, menu)
        val mediaRouteMenuItem: MenuItem =
            MediaRouteSetup.setUpMediaRouteButton(this, menu, ResIds.media_route_menu_item)
        val mediaRouteActionProvider = MenuItemCompat.getActionProvider(mediaRouteMenuItem) as MediaRouteActionProvider
        mediaRouteActionProvider.dialogFactory = CastRouteDialogFactory()
        return true
    }

    override fun onPause() {
        super.onPause()

        castContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, wc1::class.java)
    }

    override fun onResume() {
        super.onResume()

        // The flag lives in the companion, so it is cleared for every instance each time this
        // screen resumes.
        castSessionEnded = false
        refreshSessionListener()
    }

    private fun refreshSessionListener() {
        if (castContext?.sessionManager != null) {
            // Removing before adding keeps repeated onResume calls from registering the same
            // listener twice.
            castContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, wc1::class.java)
            castContext?.sessionManager?.addSessionManagerListener(mSessionManagerListener, wc1::class.java)
        }
    }

    // Keeps the last stream position and closes the screen, only once
    private fun finishWithPosition() {
        // Several callbacks can arrive for one session, and this guard makes the position write
        // and finish() happen once.
        if (!finishRequested) {
            finishRequested = true
            // When castSession or its q() result is null, the previously stored position is kept.
            castSession?.q()?.let {
                lastPlaybackPosition = it.f()
            }
            castSessionEnded = true
            finish()
        }
    }

    private fun initCastSession() {
        castContext = CastContext.getSharedInstance(applicationContext)
        // Read once at creation and may be null; later sessions are not picked up here.
        castSession = castContext?.sessionManager?.currentCastSession
    }

    private fun createSessionListener() {
        mSessionManagerListener = object : jrb<wc1> {
            override fun f(session: wc1, error: Int) {
                finishWithPosition()
            }

            override fun b(session: wc1) {
                finishWithPosition()
            }

            override fun c(session: wc1, error: Int) {
            }

            override fun k(session: wc1, wasSuspended: Boolean) {
            }

            override fun j(session: wc1, sessionId: String) {
            }

            override fun d(session: wc1, error: Int) {
            }

            override fun l(session: wc1, sessionId: String) {
            }

            override fun i(session: wc1) {
            }

            override fun m(session: wc1, reason: Int) {
                finishWithPosition()
            }
        }
    }

    companion object {
        /**
         * These values outlive the activity and are shared by all instances.
         */
        private var castSessionEnded: Boolean = false
        private var currentVideoId = -1
        private var lastPlaybackPosition = 0L
    }
}
