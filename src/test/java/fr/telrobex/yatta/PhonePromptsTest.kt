package fr.telrobex.yatta

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.start.AppStart
import fr.telrobex.start.ScreenDriver
import fr.telrobex.start.ScreenDriver.tap
import fr.telrobex.start.ScreenDriver.waitFor
import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import io.didomi.sdk.Didomi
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
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * What the phone app's main screen starts at each opening: the count of openings, the feedback
 * questionnaire (third opening on, with the user's consent to the survey vendor; its form from the
 * stand-in campaign server) and the store-rating prompt (the store's in-app review, when the user's
 * DMP segments on the stand-in call for it, once a version).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhonePromptsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        private const val FORM_TITLE = "Votre avis compte"
    }

    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun start() {
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    @After
    fun tearDown() {
        AppStart.close()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** One opening of the app from its launcher, the last one's screens closed first. */
    private fun open(): Activity {
        AppStart.close()
        return AppStart.open(AppStart.intent(StartActivity::class.java), "phone-prompts").first.also {
            // the app's crash reporter would end the JVM on an uncaught exception: print it instead
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            assertTrue(it is MainActivity)
        }
    }

    @Test
    fun `the questionnaire shows from the third opening on once the user consents, and takes an answer`() {
        val openings = getKoin().get<NpsRepository>()
        repeat(2) { open() }
        assertFalse(openings.isAtLeastThirdTimeOpened())
        open()
        assertTrue(openings.isAtLeastThirdTimeOpened())
        // no consent yet to the survey vendor: no questionnaire
        assertFalse(waitFor(5_000) { FORM_TITLE in it }.contains(FORM_TITLE))

        // the user's choice in the consent notice: the survey vendor allowed
        Didomi.getInstance().setUserStatus(emptySet(), emptySet(), emptySet(), emptySet(), setOf("c:lorrovia-cgfjYnqL"), emptySet(), emptySet(), emptySet())
        open()
        val form = waitFor { FORM_TITLE in it }
        assertTrue(form, form.contains("Recommanderiez-vous l'application à un proche ?"))
        // the answer goes back to the app with the campaign's closing, as the player page listens for it
        val closed = mutableListOf<FeedbackResult>()
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                closed += intent.getParcelableExtra<FeedbackResult>("feedbackResult")!!
            }
        }, IntentFilter("com.lorrovia.closeCampaign"))
        tap("8")
        tap("Envoyer")
        assertFalse(waitFor { FORM_TITLE !in it }.contains(FORM_TITLE))
        assertEquals(listOf(FeedbackResult(true, "{\"recommandation\":\"8\"}")), closed)
    }

    @Test
    fun `the store's rating prompt is asked for when the user's segments call for it, once a version`() {
        // a user signs in, whom the stand-in DMP puts in the rate-us segment
        signedIn(User(1, "alice@example.org", "1990", "04", "12", "F", "75001", false, "pub-alice", "alice"))

        open()
        waitFor { reviewRequests() > 0 }
        assertEquals(1, reviewRequests())
        // shown in this version: not again
        open()
        ScreenDriver.idle(3_000)
        assertEquals(1, reviewRequests())
    }

    /** The times the app asked the store for its in-app review (the review library logs each request). */
    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }

    /** What the login library keeps when [user] signs in: the token, the user, and the sign-in event the app follows. */
    private fun signedIn(user: User) = runBlocking(Dispatchers.IO) {
        val context = ApplicationProvider.getApplicationContext<YattaApplication>()
        LoginDatabase.getInstance(context).tokenDao().insert(
            RoomToken(0, "stand-in", "stand-in", "3600", "Bearer", "Bearer stand-in", user.id.toString(), "4102444800", user.publicId)
        )
        userLocalRepositoryFactory(context).saveUser(user)
        EventRepositoryFactory.create(context).saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
    }
}
