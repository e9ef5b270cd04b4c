package fr.telrobex.androidtv

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.start.AppStart
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The TV app started as its Application and launcher activity start it, on the stand-in server:
 * the main screen with its lateral menu and Home, and a site link opened through DeeplinkActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.startServer()
            releaseWorkManager()
        }

        /**
         * TvApplication hands WorkManager its Koin worker factory, once per process; each test here starts
         * the app anew in the same JVM, so the WorkManager of the test before (or of another test class)
         * is let go first.
         */
        private fun releaseWorkManager() {
            WorkManagerImpl.setDelegate(null)
        }
    }

    /** Each test's application starts Koin and its Firebase app anew. */
    @After
    fun tearDown() {
        stopKoin()
        releaseWorkManager()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * A returning user: signed in (the login screens' event) and with the start space remembered (the
     * SAS screen's "don't ask again" with the main catalogue), so the start goes from the consent
     * splash through the login wall's check straight to Home.
     */
    private fun returningUser() = runBlocking(Dispatchers.IO) {
        EventRepositoryFactory.create(ApplicationProvider.getApplicationContext())
            .saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
        val sasUseCase = getKoin().get<SasUseCase>()
        sasUseCase.saveShouldSkipSas(true)
        sasUseCase.saveSkipSasOption(SasEntryOption.TelroBex)
    }

    @Test
    fun launcherOpensTheMainScreenWithItsMenuAndHome() {
        returningUser()
        val (_, text) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv")

        if (System.getProperty("start.uri") == null) {
            // the lateral menu, as the stand-in server's TV menu gives it
            assertTrue(text, text.contains("Rechercher"))
            assertTrue(text, text.contains("Directs"))
            // Home: a carousel of the TV home page
            assertTrue(text, text.contains("Programmes"))
        }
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
