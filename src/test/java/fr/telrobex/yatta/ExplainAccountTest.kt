package fr.telrobex.yatta

import android.content.Intent
import android.os.Looper
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.start.AppStart
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The account screen of the View pages, opened as the app opens it: YattaApplication started, an event
 * page placed on the main screen by the app's host call, and its download icon tapped by a user who is
 * not signed in; the page builds the intent, and the screen that intent opens says why an account is
 * needed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExplainAccountTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()
    }

    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun serveServices() {
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        AppStart.runStartupInitializers()
        // the login library's database is one per process (a test before may have signed someone in): the
        // app starts with nobody signed in, as on a first start
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
    }

    @After
    fun tearDown() {
        AppStart.close()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<YattaApplication>().getString(id)

    /** Runs the main looper until [value] gives something (30 s at most, the server answering on its threads). */
    private fun <T : Any> awaitValue(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return checkNotNull(value()) { "no $what" }
    }

    @Test
    fun `a download asked for while signed out opens the account screen with the download's reason`() {
        val (main, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")
        AppStart.answerConsent(accept = true)

        val page = EventPageFragment.newInstance("festival-ete", "Festival d'été")
        (main as MainActivity).replaceFragment(page, true)
        awaitValue("event page") { page.view }
        page.onIconDownloadClick(Video().apply { id = 1001; idDiffusion = "v-1001" }, false)

        val intent: Intent = awaitValue("account screen started") { shadowOf(main).nextStartedActivity }
        assertEquals(ExplainAccountActivity::class.java.name, intent.component?.className)
        val (account, text) = AppStart.open(intent, "explain-account")

        assertTrue(account is ExplainAccountActivity)
        assertTrue(text, text.contains(string(R.string.explain_account_download_context)))
        assertTrue(text, text.contains(string(R.string.explain_account_button)))
        // asked for by a page, the screen goes without its general title
        assertFalse(text, text.contains(string(R.string.explain_account_title)))
    }
}
