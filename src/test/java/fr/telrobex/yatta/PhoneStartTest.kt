package fr.telrobex.yatta

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.Switch
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.huawei.hms.push.RemoteMessage
import com.urbanairship.push.PushMessage
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.start.AppStart
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.hms.YattaHmsMessageService
import fr.telrobex.yatta.presentation.view.activity.DeeplinkActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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

    private fun string(id: Int, vararg args: Any) = ApplicationProvider.getApplicationContext<YattaApplication>().getString(id, *args)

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
            // each tab's spoken text gives its position among the five
            val lives = "${string(R.string.bottomnav_lives_v2)}. ${string(R.string.access_tab)} ${string(R.string.access_tab_index, 2, 5)}"
            assertTrue(text, text.contains(lives))
            // the home page's first carousel, from the stand-in server's data
            assertTrue(text, text.contains("À la une"))
        }
        AppStart.answerConsent(accept = true)
    }

    /**
     * A new user's start shows the consent notice; accepted, the programme page opened from Home's first
     * card offers like and dislike (given only with consent).
     */
    @Test
    fun `the consent notice accepted at the start brings like and dislike to a programme page`() {
        val page = programmePageAfterTheNotice(accept = true)

        assertTrue(page, page.contains(string(R.string.i_like)))
        assertTrue(page, page.contains(string(R.string.i_dis_like)))
    }

    @Test
    fun `the consent notice refused at the start leaves the programme page without like and dislike`() {
        val page = programmePageAfterTheNotice(accept = false)

        assertFalse(page, page.contains(string(R.string.i_like)))
        assertFalse(page, page.contains(string(R.string.i_dis_like)))
    }

    /**
     * Settings' "consentements" open the consent preferences: one purpose turned on and saved reaches
     * the app (recommendations allowed, ad targeting not).
     */
    @Test
    fun `the consent preferences from settings save the purposes turned on`() {
        val (activity, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")
        AppStart.answerConsent(accept = false)
        val cmp = getKoin().get<CmpWrapper>()
        assertFalse(cmp.isRecommendationAllowed())

        tap(activity, string(R.string.bottomnav_my_space))
        awaitText(activity, "[${string(R.string.settings)}]")
        tap(activity, "[${string(R.string.settings)}]")
        awaitText(activity, string(R.string.menu_action_consents))
        tap(activity, string(R.string.menu_action_consents))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val preferences = ShadowDialog.getLatestDialog().window!!.decorView
        val content = preferences.touchables.first { it is Switch && it.text.toString() == "Personnalisation des contenus" }
        assertFalse((content as Switch).isChecked)
        content.performClick()
        preferences.touchables.first { it is Button && it.text.toString() == "Enregistrer" }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(cmp.isRecommendationAllowed())
        assertFalse(cmp.isAdTargetingAllowed())
    }

    /** With consent, the pages seen go to the DMP: the Channels tab's reaches the stand-in's intake, signed with the app's keys. */
    @Test
    fun `with consent, a tab opened reaches the DMP's intake`() {
        val (activity, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")
        AppStart.answerConsent(accept = true)

        tap(activity, string(R.string.bottomnav_channels))
        val intake = checkNotNull(AppStart.server).analytics.dmpActivities
        fun pages() = intake.flatMap { it.asJsonObject["\$events"].asJsonArray }.map { it.asJsonObject["\$properties"].asJsonObject["nom_page"]?.asString }
        val end = System.currentTimeMillis() + 30_000
        while ("chaines" !in pages() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue("${pages()}", "chaines" in pages())
    }

    /** A push the app's push service receives is shown; a tap opens the app, or the page of the push's link. */
    @Test
    fun `a push tapped opens the app, or the page of its link`() {
        val (home, homeText) = AppStart.open(tappedPush("Nouvel épisode"), "phone-push")
        assertTrue(home is MainActivity)
        assertTrue(homeText, homeText.contains("À la une"))
        AppStart.answerConsent(accept = false)
        AppStart.close()

        val (page, pageText) = AppStart.open(tappedPush("Planète bleue", "yatta://program/planete-bleue"), "phone-push-link")
        assertTrue(page is MainActivity)
        assertTrue(pageText, pageText.contains("Planète bleue"))
    }

    /** Hands a push titled [title] (with the [link] it carries) to the app's push service and taps its notification: what it opens. */
    private fun tappedPush(title: String, link: String? = null): Intent {
        val application = ApplicationProvider.getApplicationContext<YattaApplication>()
        val data = listOfNotNull(PushMessage.EXTRA_TITLE to title, link?.let { PushMessage.EXTRA_DEEP_LINK to it })
        Robolectric.setupService(YattaHmsMessageService::class.java).onMessageReceived(RemoteMessage(bundleOf(*data.toTypedArray())))
        val shown = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
        shadowOf(application).clearNextStartedActivities()
        shown.contentIntent.send()
        return checkNotNull(shadowOf(application).nextStartedActivity)
    }

    /** Starts the app, answers the notice, taps Home's first card and returns the programme page's text. */
    private fun programmePageAfterTheNotice(accept: Boolean): String {
        val (activity, home) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")
        val notice = AppStart.answerConsent(accept)
        assertTrue(notice, notice.contains("Tout accepter") && notice.contains("Tout refuser"))

        tap(activity, home.lines().first { it.startsWith("Planète bleue") })
        return awaitText(activity, "Ajouter à ma liste").also { assertTrue(it, it.contains("Ajouter à ma liste")) }
    }

    /**
     * A finger's tap on the middle of the Compose node whose text (or "[description]") is [text] (cards and
     * tabs take no click in their semantics).
     */
    private fun tap(activity: Activity, text: String) {
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val bounds = root.find {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> "[$d]" == text } == true
        }!!.boundsInWindow
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, bounds.center.x, bounds.center.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun awaitText(activity: Activity, expected: String): String {
        val end = System.currentTimeMillis() + 10_000
        var text = ""
        while (expected !in text && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = AppStart.screenText(activity.window.decorView)
        }
        return text
    }

    private fun composeRoot(view: android.view.View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.find(predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(this)) this else children.firstNotNullOfOrNull { it.find(predicate) }

    @Test
    fun `a route the navigator opens is drawn in the main screen`() {
        val (activity, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone")
        AppStart.answerConsent(accept = false)

        getKoin().get<NavigatorTypeSafe>().openCategory("enfants")

        val text = awaitText(activity, "Pour les enfants")
        assertTrue(text, text.contains("Pour les enfants"))
    }

    /** The screen a deep link opens hands it on to the splash and leaves, so that back does not return to it. */
    @Test
    fun `a deep link's forwarding screen finishes once it hands the link on`() {
        val forwarding = Robolectric.buildActivity(DeeplinkActivity::class.java, AppStart.deepLink("yatta://program/planete-bleue")).setup()
        assertTrue(forwarding.get().isFinishing)
        forwarding.pause().stop().destroy()
    }

    @Test
    fun `a program deep link opens the program page`() {
        val (activity, text) = AppStart.open(AppStart.deepLink("yatta://program/planete-bleue"), "phone-program")

        assertTrue(activity is MainActivity)
        assertTrue(text, text.contains("Planète bleue"))
    }
}
