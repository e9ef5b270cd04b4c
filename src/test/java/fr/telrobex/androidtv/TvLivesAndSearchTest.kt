package fr.telrobex.androidtv

import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.start.AppStart
import fr.telrobex.yatta.design.tv.theme.FtvTheme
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The TV app from its start (TvApplication, the launcher, a returning user) on the stand-in server: the
 * Lives hub, a programme page's spoken header, and the system search's suggestions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvLivesAndSearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
            AppStart.startServer()
            WorkManagerImpl.setDelegate(null)
        }

        private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun pauseFrames() {
        // an exception on one of the app's threads is printed with its trace instead of ending the JVM (Crashlytics)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    /** Signed in, with the start space remembered: the start goes straight to Home (as in TvStartTest). */
    private fun returningUser() = runBlocking(Dispatchers.IO) {
        EventRepositoryFactory.create(context).saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
        val sasUseCase = getKoin().get<SasUseCase>()
        sasUseCase.saveShouldSkipSas(true)
        sasUseCase.saveSkipSasOption(SasEntryOption.TelroBex)
    }

    @Test
    fun livesShowOnHomeTheEventPageAndTheLivesHubWhichOpensOne() {
        returningUser()
        val activity = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-lives").first

        // Home's live row (Home shows under the start's consent notice), then the event's and the hub's:
        // the lives on the channel paths the app supports ("serie", "documentaire"), not the others
        // (Canal 1 and Canal 2)
        val lives = listOf("Canal Série en direct", "Canal Documentaire en direct")
        val others = listOf("Canal 1 en direct", "Canal 2 en direct")
        val home = awaitScreen(activity, "Les Enquêtes du port", lives)
        assertTrue(home, home.lines().containsAll(lives) && others.none(home.lines()::contains))
        assertOnNow(activity, lives)
        AppStart.answerConsent(accept = true)
        // the answer has the start check the wall again, and go on to Home again
        TvScreens.awaitSettled(activity, "Les Enquêtes du port")

        TvScreens.press(activity, "Festival d'été")
        val event = awaitScreen(activity, "Festival d'été", lives)
        assertTrue(event, event.lines().containsAll(lives) && others.none(event.lines()::contains))
        assertOnNow(activity, lives)

        TvScreens.press(activity, "Directs")
        val hub = awaitScreen(activity, "Directs", lives)
        AppStart.write(activity, hub, "tv-lives")
        assertTrue(hub, hub.lines().containsAll(lives) && others.none(hub.lines()::contains))
        assertOnNow(activity, lives)

        TvScreens.press(activity, "Canal Documentaire en direct")
        val player = awaitStarted(activity)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals(2004L, player.getLongExtra("extra_video_content_id", 0))
        assertEquals("documentaire", player.getStringExtra("extra_channel"))
    }

    @Test
    fun programmePageSpeaksItsHeader() {
        returningUser()
        val activity = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-program").first
        AppStart.answerConsent(accept = true)
        TvScreens.awaitSettled(activity, "Les Enquêtes du port", "Coups de cœur")

        // the programme's card in Home's headline row
        TvScreens.press(activity, "Les Enquêtes du port\n\nSérie policière")
        val text = awaitScreen(activity, "Les Enquêtes du port", listOf("2 saisons"))
        AppStart.write(activity, text, "tv-program")

        // the header is one node for assistive technology, its text made of the header's items
        val texts = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), "Les Enquêtes du port\n2 saisons\nUne commissaire mène l'enquête sur les quais." in texts)
        assertFalse(text, text.contains("kotlin.Unit"))
    }

    @Test
    fun systemSuggestionsComeFromTheSearchableConfigurationAndOpenTheProgramme() {
        returningUser()
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchable = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_SEARCH).setPackage(context.packageName), PackageManager.GET_META_DATA)
            .single().activityInfo
            .let { SearchableInfo.getActivityMetaData(context, it, 0) }

        val rows = searchManager.getSuggestions(searchable, "enquêtes")!!.use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(
                    cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) to
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))
                )
            }
        }
        assertTrue(rows.toString(), rows.isNotEmpty() && rows.all { it.first == "Les Enquêtes du port" })
        assertEquals(0, searchManager.getSuggestions(searchable, "xylophone")!!.use { it.count })

        // the intent the system builds from a chosen suggestion: the configuration's action, its data
        // followed by the row's id, to the searchable activity, which hands the video's programme page
        // on to the main screen (and the video to the player, over it)
        val intent = Intent(searchable.suggestIntentAction, Uri.parse(searchable.suggestIntentData + "/" + Uri.encode(rows.first().second)))
            .setComponent(searchable.searchActivity)
        val routes = handedOn(intent)
        assertEquals(routes.toString(), NewMainActivity::class.java.name, routes.first().component?.className)
        assertTrue(routes.toString(), routes.first().dataString.orEmpty().contains("/program/100/les-enquetes-du-port/"))

        val (over, _) = AppStart.open(Intent(routes.first()), "tv-search-player")
        assertTrue(over.javaClass.name, over is PlayerActivity)
        // the route itself, once the player part is taken: the programme page
        val text = AppStart.open(routes.first(), "tv-search").second
        assertTrue(text, text.contains("Les Enquêtes du port") && text.contains("2 saisons"))
    }

    /**
     * Every live card on the screen has its bar read "En direct", and the bar, as drawn, is under way (its progress
     * between 0 and 100 %, neither): its middle row holds the live colour (the part gone by, up to the indicator)
     * and the background colour (the rest).
     */
    private fun assertOnNow(activity: Activity, lives: List<String>) {
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val (live, indicator, rest) = FtvTheme.colors.run { listOf(bgLiveStrongerStatic, bgAccentNeutralStrongestStatic, bgNeutralStrongerStatic) }.map { it.toArgb() }
        val bars = nodes(activity).filter {
            it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("En direct") && !it.config.contains(SemanticsActions.GetTextLayoutResult)
        }.map { bar -> bar.boundsInWindow.let { b -> (b.left.toInt() until b.right.toInt()).map { x -> screen.getPixel(x, b.center.y.toInt()) } } }
        val progress = bars.map { row -> row.count { it == live || it == indicator } * 100 / row.count { it == live || it == indicator || it == rest } }
        assertTrue("$progress", bars.size == lives.size && bars.all { row -> live in row && rest in row })
    }

    /**
     * Opens the activity [intent] names on the device, lets it run until it finishes (30 s at most), and
     * returns the intents it started, in order.
     */
    private fun handedOn(intent: Intent): List<Intent> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        AppStart.device()
        val controller = Robolectric.buildActivity(type, intent).setup()
        val deadline = System.currentTimeMillis() + 30_000
        while (!controller.get().isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // Robolectric hands the started intents back last first
        val started = generateSequence { shadowOf(controller.get()).nextStartedActivity }.toList().asReversed()
        controller.pause().stop().destroy()
        return started
    }

    private fun nodes(activity: Activity) = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /**
     * Lets the app run on until the screen's first line is [title] and it has every line of [present]
     * (30 s at most, else it fails), then until it has not changed for 3 s (the screen left behind has
     * faded out); returns the screen's text.
     */
    private fun awaitScreen(activity: Activity, title: String, present: List<String>): String {
        val text = TvScreens.awaitScreen(activity) { it.lines().let { lines -> lines.firstOrNull() == title && lines.containsAll(present) } }
        check(text.lines().let { it.firstOrNull() == title && it.containsAll(present) }) { "no screen titled $title with $present:\n$text" }
        return TvScreens.awaitSettled(activity, *present.toTypedArray())
    }

    /** The next activity [activity] starts, waiting 10 s at most. */
    private fun awaitStarted(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        error("no activity started")
    }
}
