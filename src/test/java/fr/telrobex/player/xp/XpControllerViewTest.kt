/*
 * Checks the phone player's controller as the module provider's UI module builds it, in a
 * Robolectric activity, with a reflective proxy standing in as UiManager's listener. Each test
 * builds the UiManager and wires it in the same order (listener, init with attributes, parent,
 * enable). It then feeds the media and state events a player would send and idles the main looper
 * so that posted view work runs before any assertion. The controller is found by walking the
 * parent's view tree. The first test follows play/pause through the button's content description
 * and the recorded clicks; the second disables the UI before the posted attach runs and expects an
 * empty parent.
 */
package fr.telrobex.player.xp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.activity.ComponentActivity
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.manager.EventsManagerImpl
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.views.FtvControllerView
import fr.telrobex.yatta.presentation.internal.PlayerModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The phone's player UI as the app's PlayerModuleProvider builds it (XpUiModule), driven the way
 * FtvPlayerImpl drives its UiManager once a video shows its first frame (which Robolectric never
 * renders, so the call is made here): the controller comes up over the video and its play/pause
 * button sends Pause then Play and follows the player's state.
 */
@RunWith(RobolectricTestRunner::class)
class XpControllerViewTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Depth-first search that returns the first FtvControllerView at or below this view, or null;
     * a view that is neither a controller nor a group ends its branch.
     */
    private fun View.controller(): FtvControllerView? = when (this) {
        is FtvControllerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).controller() }
        else -> null
    }

    @Test
    fun controllerShowsOverThePlayingVideoAndTogglesPlayPause() {
        // The buttons the listener receives through onItemClick, in arrival order.
        val clicks = mutableListOf<FtvPlayerControllerButton>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UiManager.Listener::class.java)) { _, method, args ->
            if (method.name == "onItemClick") clicks += args[0] as FtvPlayerControllerButton
            // Methods with a primitive boolean return get false, because a proxy returning null
            // for a primitive return type throws; all other methods get null, which suits void
            // ones.
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as UiManager.Listener
        // Only the UiManager is used; the second value of the pair is ignored.
        val (uiManager, _) = PlayerModuleProvider().uiModule.createUiManager(activity, EventsManagerImpl(activity), null)
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        uiManager.setUiListener(listener)
        uiManager.init(FtvPlayerAttrs(activity, null))
        uiManager.setParent(parent)
        uiManager.enable()

        val video = FtvMedia.FtvVideo.createFromId("v-1001")
        // Started, then PLAYING, then first frame: the last call is the one that brings the
        // controller up, and PLAYING is what makes the play button offer pause.
        uiManager.onMediaStarted(video)
        uiManager.onStateChanged(FtvPlayerState.PLAYING, video)
        uiManager.onFirstImpression(video)
        // Runs the work posted by those calls, including the controller's attach, so the search
        // below can find it.
        shadowOf(Looper.getMainLooper()).idle()

        // The non-null assertion makes a missing controller fail here.
        val controller = parent.controller()!!
        val playButton = controller.findViewById<ImageButton>(R.id.ftv_player_play_button)
        assertTrue(controller.isVisible())
        assertEquals(activity.getString(R.string.ftv_player_desc_pause), playButton.contentDescription)

        // The click only goes to the listener; the paused state is reported back separately with
        // onMediaPaused, as the player would after acting on it.
        playButton.performClick()
        uiManager.onMediaPaused(PauseCause.UserActionPause)
        shadowOf(Looper.getMainLooper()).idle()
        // Once paused, the button offers play.
        assertEquals(activity.getString(R.string.ftv_player_desc_play), playButton.contentDescription)
        // Paused, the controller stays up.
        assertTrue(controller.isVisible())

        // This click is made while paused, so it is recorded as Play, after the first click's
        // Pause.
        playButton.performClick()
        assertEquals(listOf(FtvPlayerControllerButton.Pause, FtvPlayerControllerButton.Play), clicks)
        // The description is back to pause after the click alone, with no state event sent.
        assertEquals(activity.getString(R.string.ftv_player_desc_pause), playButton.contentDescription)
    }

    @Test
    fun controllerAskedForJustBeforeAnAdStaysOffTheDisabledPlayerUi() {
        // This listener records nothing; it only answers calls with false or null, as in the first
        // test.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UiManager.Listener::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as UiManager.Listener
        val (uiManager, _) = PlayerModuleProvider().uiModule.createUiManager(activity, EventsManagerImpl(activity), null)
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        uiManager.setUiListener(listener)
        uiManager.init(FtvPlayerAttrs(activity, null))
        uiManager.setParent(parent)
        uiManager.enable()

        // The controller's attach is posted; an ad starts (the player disables this UI) before it runs.
        uiManager.onFirstImpression(FtvMedia.FtvVideo.createFromId("v-1001"))
        // Called before the looper runs, so the disable comes ahead of the controller's posted
        // attach.
        uiManager.disable()
        shadowOf(Looper.getMainLooper()).idle()

        // Neither the controller nor any other child reached the parent.
        assertEquals(null, parent.controller())
        assertEquals(0, parent.childCount)
    }
}
