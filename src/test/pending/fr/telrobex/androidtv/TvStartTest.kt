package fr.telrobex.androidtv

import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.start.AppStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The TV app started as its Application and launcher activity start it, on the stand-in server:
 * the main screen with its lateral menu and Home, and a route's deep link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.startServer()
        }
    }

    @Test
    fun launcherOpensTheMainScreenWithItsMenuAndHome() {
        val (_, text) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv")

        if (System.getProperty("start.uri") == null) {
            // the lateral menu, as the stand-in server's TV menu gives it
            assertTrue(text, text.contains("Rechercher"))
            assertTrue(text, text.contains("Directs"))
            // Home: a carousel of the TV home page
            assertTrue(text, text.contains("Programmes"))
        }
    }

    @Test
    fun deepLinkOpensItsScreen() {
        val (_, text) = AppStart.open(AppStart.deepLink("https://www.tvportal.example/lives"), "tv-deeplink")

        assertTrue(text, text.contains("Directs"))
    }
}
