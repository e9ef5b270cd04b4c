package fr.telrobex.yatta

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.start.AppStart
import fr.telrobex.start.ScreenDriver
import fr.telrobex.start.ScreenDriver.scroll
import fr.telrobex.start.ScreenDriver.tap
import fr.telrobex.start.ScreenDriver.type
import fr.telrobex.start.ScreenDriver.waitFor
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.StartActivity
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The phone app's Channels tab, search, programme page, Home's rows, a collection's "Tout voir" and a
 * category page on the stand-in server, reached from the launcher by tapping what the screens show;
 * web pages open in the browser the device has.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()
    }

    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    /** The app's crash reporter would end the JVM on an uncaught exception: print it instead. */
    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun start() {
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<YattaApplication>().getString(id)

    private fun launch(): Activity = AppStart.open(AppStart.intent(StartActivity::class.java), "phone-screens").first.also {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    }

    private fun back(activity: Activity) {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        ScreenDriver.idle()
    }

    /** The web page the app last handed to the device's browser. */
    private fun browsed(activity: Activity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.`package` == AppStart.BROWSER }

    @Test
    fun `the Channels tab shows the channels and today's guide, and a channel's tab opens its guide`() {
        launch()
        tap(string(R.string.bottomnav_channels))

        val tab = waitFor { "Canal 2" in it && "Aujourd'hui" in it }
        assertTrue(tab, listOf("Canal 1", "Hier", "Demain").all { it in tab })
        assertTrue(tab, tab.contains(string(R.string.channels_calendar_title)))
        // the guide's first tab is the first event's day
        scroll(1500f)
        assertTrue(waitFor { "22h00" in it }, ScreenDriver.text().contains("Canal 2 en direct"))

        tap("Canal 1", last = true)
        val canal1 = waitFor { "Le Phare" in it }
        assertTrue(canal1, listOf("06h00", "Le Phare", "Canal 1 en direct").all { it in canal1 })
        tap("Canal 2", last = true)
        val canal2 = waitFor { "Les Récifs" in it }
        assertTrue(canal2, canal2.contains("09h00") && !canal2.contains("Le Phare"))
    }

    @Test
    fun `the search shows its home sections, and a query nothing matches says so over them`() {
        launch()
        tap(string(R.string.search))

        assertTrue(waitFor { "À la une" in it }.contains("Les Enquêtes du port"))
        type("planete")
        val found = waitFor { "Programmes" in it && "Les Enquêtes du port" !in it }
        assertTrue(found, found.contains("Planète bleue"))
        type("zzzz")
        val none = waitFor { string(R.string.search_result_not_found) in it }
        assertTrue(none, none.contains(string(R.string.search_result_not_found)) && none.contains("À la une"))
        type("")
        assertFalse(waitFor { string(R.string.search_result_not_found) !in it }.contains(string(R.string.search_result_not_found)))
    }

    @Test
    fun `a programme with two seasons shows the second when it is picked`() {
        launch()
        tap(string(R.string.search))
        tap("Les Enquêtes du port")
        waitFor { "Le Phare" in it }
        scroll(600f)

        val first = waitFor { "Saison 1" in it }
        assertTrue(first, first.indexOf("Le Phare") < first.indexOf("La Marée"))
        tap("Saison 1")
        assertTrue(waitFor { "Saison 2" in it }.contains("Saison 1"))
        tap("Saison 2")
        val second = waitFor { "Saison 1" !in it && "Le Phare" in it }
        assertTrue(second, second.contains("Saison 2") && second.indexOf("La Marée") < second.indexOf("Le Phare"))
    }

    /** Scrolls Home down until its text passes [done]; returns the text. */
    private fun scrollUntil(done: (String) -> Boolean): String {
        repeat(12) { ScreenDriver.text().let { if (done(it)) return it }; scroll(400f) }
        return ScreenDriver.text()
    }

    @Test
    fun `Home draws its live row, the live under way`() {
        launch()
        val home = scrollUntil { "Canal 1 en direct" in it }
        assertTrue(home, home.contains("En direct") && home.contains("Canal 1 en direct"))
        // the card's spoken text gives the share of the broadcast gone by, unclamped
        val progress = Regex("""Canal 1 en direct\..* progress en cours (-?[0-9.]+)%""").find(home)?.groupValues?.get(1)?.toFloat()
        assertTrue(home, progress != null && progress > 0f && progress < 100f)
    }

    @Test
    fun `Home's Top 10 card, in its replay window, opens its video`() {
        launch()
        scrollUntil { "du top 10. Le Phare." in it }
        // the card's spoken text: its rank, title and labels
        val card = ScreenDriver.text().lines().first { "du top 10. Le Phare." in it }
        assertFalse(card, card.contains(LabelStampValue.UNAVAILABLE.label, ignoreCase = true))

        // frames come with the looper's time only: unpaused, each frame of the page's player moves the clock on, and
        // Le Phare's two-second tone could play out within the tap, the page then showing the next episode it plays
        ShadowChoreographer.setPaused(true)
        tap(card)
        val video = waitFor { "Un gardien de phare disparaît." in it }
        assertTrue(video, video.contains("Un gardien de phare disparaît."))
    }

    @Test
    fun `a collection's playlist longer than its row shows "Tout voir", which opens the whole playlist`() {
        launch()
        scroll(3000f)
        // a card of Home's Collections row, at its end
        tap("Coups de cœur")
        val collection = waitFor { "Derniers épisodes" in it && string(R.string.see_all) in it }
        assertFalse(collection, collection.contains("La Rivière"))

        tap(string(R.string.see_all))
        assertTrue(waitFor { "La Rivière" in it }.contains("La Rivière"))
    }

    @Test
    fun `the Séries category's header reads its own category`() {
        launch()
        tap(string(R.string.bottomnav_categories_v2))
        tap("Séries")
        val page = waitFor { "Policier" in it }
        assertTrue(page, page.contains(string(R.string.category_series_fiction)))
        assertFalse(page, page.contains(string(R.string.category_multiple)))
    }

    @Test
    fun `an article card and the settings' help link open in the browser`() {
        val activity = launch()
        tap(string(R.string.search))
        tap("Les Enquêtes du port")
        waitFor { "Le Phare" in it }
        scroll(600f)
        tap(string(R.string.label_see_more))
        tap("Le festival ouvre ses portes")
        assertEquals("/articles/700", browsed(activity)?.data?.path)

        // the back key, to the search and then the home page, whose bottom bar leads to the settings
        repeat(2) { back(activity) }
        tap(string(R.string.bottomnav_my_space))
        tap(string(R.string.settings))
        tap(string(R.string.menu_action_and_help))
        assertEquals("/aide-et-contact/", browsed(activity)?.data?.path)
    }
}
