package fr.telrobex.yatta

import android.os.Looper
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import fr.telrobex.start.AppStart
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The phone app as the README's start command runs it: YattaApplication with its Koin modules, the
 * splash handing on to the main screen, the stand-in server behind every base URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()
    }

    /**
     * The downloads' database enables Room's multi-instance invalidation, whose service the app binds;
     * the login screens use WorkManager, which a device sets up through the manifest.
     */
    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun serveServices() {
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        AppStart.runStartupInitializers()
    }

    /** Each test's application starts Koin and its default Firebase app anew. */
    @After
    fun tearDown() {
        AppStart.close()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<YattaApplication>().getString(id)

    @Test
    fun `the launcher opens the main screen with its bars and the home page`() {
        val (activity, text) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")

        assertTrue(activity is MainActivity)
        if (System.getProperty("start.uri") == null) {
            // the top bar's logo and search action, and the five tabs
            listOf("[${string(R.string.app_name)}]", "[${string(R.string.search)}]")
                .forEach { assertTrue(text, text.contains(it)) }
            listOf(R.string.bottomnav_home, R.string.bottomnav_lives_v2, R.string.bottomnav_channels,
                R.string.bottomnav_categories_v2, R.string.bottomnav_my_space)
                .forEach { assertTrue(text, text.contains(string(it))) }
            // the home page's first carousel, from the stand-in server's data
            assertTrue(text, text.contains("À la une"))
        }
    }

    @Test
    fun `a route the navigator opens is drawn in the main screen`() {
        val (activity, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")

        getKoin().get<NavigatorTypeSafe>().openCategory("enfants")

        val end = System.currentTimeMillis() + 10_000
        var text = ""
        while ("Pour les enfants" !in text && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = AppStart.screenText(activity.window.decorView)
        }
        assertTrue(text, text.contains("Pour les enfants"))
    }

    @Test
    fun `a program deep link opens the program page`() {
        val (activity, text) = AppStart.open(AppStart.deepLink("yatta://program/planete-bleue"), "phone-program")

        assertTrue(activity is MainActivity)
        assertTrue(text, text.contains("Planète bleue"))
    }
}
