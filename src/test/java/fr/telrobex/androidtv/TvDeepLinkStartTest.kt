package fr.telrobex.androidtv

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.start.AppStart
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The TV app opened by a site link, as TvStartTest starts it: DeeplinkActivity resolves the link on the
 * stand-in server and hands its route on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvDeepLinkStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.startServer()
            WorkManagerImpl.setDelegate(null)
        }
    }

    /**
     * Frames come with the looper's time only: Home's never-ending animations (focus scrolling, shimmers)
     * would otherwise make each frame schedule the next at once, and the looper's idling would never end.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * A link to the site's category page goes through DeeplinkActivity, which looks the category up on the
     * stand-in server and hands its route on to the main screen: the category's page, not Home.
     */
    @Test
    fun deepLinkOpensItsScreen() {
        val (activity, text) = AppStart.open(AppStart.deepLink("https://www.videoportal.example/series"), "tv-deeplink")

        assertTrue(activity.javaClass.name, activity is NewMainActivity)
        assertTrue(text, text.contains("Derniers épisodes"))
        assertFalse(text, text.contains("Programmes"))
    }
}
