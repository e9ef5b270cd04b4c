/*
 * Opens LoginRequirePopUpActivity on Robolectric and checks that its "do it later" button finishes
 * it. setUp starts a StandInServer, initialises the login navigation for Compose, then starts the
 * global Koin with the browse test modules and the login-required modules. tearDown releases these
 * in reverse order. The test finds the button by its text in the activity's Compose semantics
 * tree, invokes the click action of the nearest clickable node, and advances the main looper. The
 * private helpers do the view-tree and semantics-tree searches.
 */
package fr.telrobex.androidtv.common.presentation.login

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.injection.loginRequiredPopupUpActivityModule
import fr.telrobex.androidtv.login.loginRequiredModule
import fr.telrobex.androidtv.login.loginRequiredPresentationModule
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.start.AppStart
import fr.telrobex.stubserver.StandInServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's login pop-up, with the modules that bind its gate and its host's navigation. */
@RunWith(RobolectricTestRunner::class)
class LoginRequirePopUpActivityTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Created in setUp rather than as a field, so it starts alongside the Koin context that
     * depends on its URL.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer(port = 0).start()
        // as TvApplication starts the login screens' navigation
        LoginNavigationModule.initWithCompose()
        // A global Koin context, because the activity resolves its dependencies outside the test.
        // browseTestModules receives the server's URL, so network calls go to the server.
        startKoin {
            androidContext(application)
            modules(browseTestModules(application, server.baseUrl))
            modules(
                loginRequiredModule, loginRequiredPresentationModule, loginRequiredPopupUpActivityModule,
                module { single { UserUtils(application) } },
            )
        }
    }

    /**
     * Koin stops first, then the navigation setup, then the server: the reverse of setUp.
     */
    @After
    fun tearDown() {
        stopKoin()
        LoginNavigationModule.release()
        server.stop()
    }

    @Test
    fun showsTheGateAndDoItLaterClosesIt() {
        // The "title" extra carries a string resource id, not the text; the activity's text is
        // compared with the resolved string.
        val intent = Intent(application, LoginRequirePopUpActivity::class.java)
            .putExtra("title", R.string.login_require_pop_up_title_player)
        // AppStart.open returns the activity together with text that the next line checks for the
        // resolved title.
        val (activity, text) = AppStart.open(intent, "tv-login-popup")
        assertTrue(text, text.contains(application.getString(R.string.login_require_pop_up_title_player)))
        val doItLater = application.getString(R.string.login_required_dialog_do_it_later_button)

        // The activity's decor view is searched for the Compose root. The `!!` fails the test if
        // no Compose content is attached.
        val root = activity.window.decorView.findViewRoot()!!.semanticsOwner.unmergedRootSemanticsNode
        // The node whose Text holds exactly the button label is found. The click is then invoked
        // on it or on its nearest clickable ancestor, and each `!!` fails the test if a step finds
        // nothing.
        root.find { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == doItLater } == true }!!
            .clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Advancing the main looper by 500 ms runs the work the click posted before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(activity.isFinishing)
    }

    /**
     * Depth-first over the view tree; it returns the first view that is a ViewRootForTest, or null
     * when none is found.
     */
    private fun android.view.View.findViewRoot(): ViewRootForTest? = when (this) {
        is ViewRootForTest -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewRoot() }
        else -> null
    }

    /**
     * Pre-order depth-first search. A node is tested before its children, and the first match
     * wins.
     */
    private fun SemanticsNode.find(predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(this)) this else children.firstNotNullOfOrNull { it.find(predicate) }

    /** The node itself or the nearest ancestor that takes clicks (a button holds its label). */
    private fun SemanticsNode.clickable(): SemanticsNode? =
        if (config.contains(SemanticsActions.OnClick)) this else parent?.clickable()
}
