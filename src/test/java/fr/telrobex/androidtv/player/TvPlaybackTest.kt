package fr.telrobex.androidtv.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.firebase.FirebaseApp
import fr.telrobex.androidtv.TvApplication
import fr.telrobex.androidtv.TvProviderStandIn
import fr.telrobex.androidtv.TvScreens
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.player.cast.MediaInfoBuilder
import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.androidtv.user.TvIdentifier
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.Environment
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.player.exo.FtvExoPlayer
import fr.telrobex.start.AppStart
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The TV app's playback, started as its Application and activities start it, on the stand-in server: an
 * episode played from its programme page (reached from Home), from a site link to the video, and from a
 * Cast LOAD sent to the TV.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvPlaybackTest {

    companion object {
        /** The handler in place before the app's Crashlytics put its own, which would outlive these tests. */
        private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null
        private lateinit var server: StandInServer
        private var playerServices: String? = null

        /** The stand-in server on a free port, every base-URL setting of the app pointed at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
            // the settings this test does not set (the DMP's, the analytics') at the shared server, as the other starts have them
            AppStart.startServer()
            server = StandInServer(port = 0).start()
            System.setProperty("telrobex.androidtv.baseUrl", server.baseUrl)
            System.setProperty(Environment.BASE_URL_SETTING, server.baseUrl)
            playerServices = FtvPlayerConfiguration.serviceBaseUrl
            WorkManagerImpl.setDelegate(null)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            FtvPlayerConfiguration.serviceBaseUrl = playerServices
            System.clearProperty(Environment.BASE_URL_SETTING)
            System.clearProperty("telrobex.androidtv.baseUrl")
            server.stop()
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var tvProvider: TvProviderStandIn
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** What the TV gives the app: its device id and its TV provider (the home screen's channels and Watch Next row). */
    @Before
    fun setUp() {
        // an exception on one of the app's threads is printed with its trace instead of ending the JVM (Crashlytics)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "tv-0001")
        // read once and kept by the app (see AppStart.device): a call left running after the test finds it
        getKoin().get<TvIdentifier>().getDeviceId()
        // the player's services on the stand-in, for each test (AppStart.close sets the setting back, as a process's end does)
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        tvProvider = TvProviderStandIn.install()
        // as TvStartTest: frames come with the looper's time only (Home's endless focus animations)
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    /** A returning user, as TvStartTest sets one up: signed in, the main catalogue remembered as start space. */
    private fun returningUser() = runBlocking(Dispatchers.IO) {
        EventRepositoryFactory.create(context).saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
        val sasUseCase = getKoin().get<SasUseCase>()
        sasUseCase.saveShouldSkipSas(true)
        sasUseCase.saveSkipSasOption(SasEntryOption.TelroBex)
    }

    @Test
    fun anEpisodePlaysFromItsProgrammePageAndItsPositionIsKept() {
        returningUser()
        val (main, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-play-home")
        AppStart.answerConsent(accept = true)
        // the answer has the start check the wall again, and go on to Home again
        TvScreens.awaitSettled(main, "Les Enquêtes du port")

        // Home's programme card, then the programme page's play button
        click(main, "Les Enquêtes du port")
        val page = awaitText(main, "Regarder")
        assertTrue(page, page.contains("Le Phare"))
        click(main, "Regarder")
        val player = openPlayer(main)
        val playing = followPlayback(player)

        runUntil { playing.isNotEmpty() }
        assertEquals("v-1001 PLAYING", playing.firstOrNull())
        assertTrue(awaitResume("1001").progress!! > 0)

        // hidden by another screen, then shown again: the player still holds its video (or the next one)
        screens.last().pause().stop().restart().resume()
        assertTrue(player.video()?.value in setOf("v-1001", "v-1002"))
    }

    @Test
    fun aSiteLinkToAVideoPlaysItToTheNextEpisodeOverItsProgrammePage() {
        returningUser()
        val link = launch(AppStart.deepLink("https://www.videoportal.example/series/les-enquetes-du-port/1001-le-phare.html"))
        runUntil { link.isFinishing }
        // what the link resolves to, as Android runs it: the main screen it hands the player on to, on top of the
        // programme page's route (whose label holds spaces)
        val (main, programme) = startedBy(link).partition { it.data == null }
        val player = openPlayer(launch(main.single()))

        // the stand-in's episode plays to its end (its stream is a short tone): kept as watched, the next
        // episode of the tunnel follows, and the Watch Next row proposes it
        assertEquals(100f, awaitResume("1001").percentage)
        runUntil { player.video()?.value == "v-1002" }
        assertEquals("v-1002", player.video()?.value)
        // (the episode stands there while it plays, until it is watched; with the stand-in's short streams its own
        // first progress can write its row while the first one's end writes it too, so it may stand twice)
        runUntil { watchNextTitles().toSet() == setOf("Les Enquêtes du port - La Marée") }
        assertEquals(setOf("Les Enquêtes du port - La Marée"), watchNextTitles().toSet())

        // left (the player, then the main screen): the programme page
        screens.asReversed().forEach { it.pause().stop().destroy() }
        screens.clear()
        val page = launch(programme.single())
        assertTrue(awaitText(page, "Regarder"), awaitText(page, "Regarder").contains("Les Enquêtes du port"))
    }

    @Test
    fun aSearchAndPlayLinkToASeriesPlaysTheEpisodeOfItsPagesFirstAction() {
        returningUser()
        val link = launch(AppStart.deepLink("https://www.videoportal.example/SearchAndPlay/les-enquetes-du-port"))
        runUntil { link.isFinishing }
        // the programme page's first action is found among the episodes of its playlists, and played over the main screen
        val player = openPlayer(launch(startedBy(link).single { it.data == null }))
        runUntil { player.video() != null }
        assertEquals("v-1001", player.video()?.value)
    }

    @Test
    fun aCastLoadPlaysTheVideoItNamesThenItsTunnel() {
        returningUser()
        fun video(id: Int, siId: String, episode: String, number: Int) = VideoCastingInformation(
            id = id, channelId = 1, title = "Petit Renard - $episode", subtitle = episode, programPath = "petit-renard",
            programId = 102, imageUrl = "${server.baseUrl}images/$id.png", posterArtUrl16x9 = "${server.baseUrl}images/$id.png",
            episodeTitle = episode, programTitle = "Petit Renard", season = 1, episode = number, siId = siId, logoUrl = null,
            isLive = false, channelUrl = "canal-2", durationInSec = 600, beginDate = null, endDate = null,
            programLink = null, programType = null,
        )
        // a LOAD of another sender's media, without the apps' casting information: logged, no player opens
        val foreign = MediaLoadRequestData.Builder().setMediaInfo(MediaInfo.Builder("foreign-1").build()).build()
        val (left, _) = AppStart.open(Intent(MediaManager.ACTION_LOAD).setPackage(context.packageName)
            .putExtra(MediaManager.EXTRA_LOAD_REQUEST, foreign.toJson().toString()), "tv-play-cast-foreign")
        assertFalse(left.javaClass.name, left is PlayerActivity)

        // the sender's tunnel starts with the video it casts (the phone's cast controls send the player's tunnel)
        val first = video(1004, "v-1004", "Le Terrier", 1)
        val sent = first.copy(tunnel = listOf(first, video(1005, "v-1005", "La Rivière", 2)))
        val load = MediaLoadRequestData.Builder().setMediaInfo(MediaInfoBuilder.buildMediaInfo(sent)).build()
        // a sender's LOAD, as the Cast receiver hands it to the app
        val intent = Intent(MediaManager.ACTION_LOAD).setPackage(context.packageName)
            .putExtra(MediaManager.EXTRA_LOAD_REQUEST, load.toJson().toString())

        val (player, _) = AppStart.open(intent, "tv-play-cast")

        assertTrue(player.javaClass.name, player is PlayerActivity)
        // the LOAD's programme id is kept with its video; a video without a 16:9 poster is read too
        assertEquals(102, runBlocking { getKoin().get<LocalAndroidTvItemDataStore>().getItemById(1004) }?.programId)
        val posterless = VideoCastingInformationTransformer().run { fromJson(toJson(first.copy(posterArtUrl16x9 = null))) }
        assertEquals("Le Terrier" to null, posterless.subtitle to posterless.posterArtUrl16x9)
        // played to its end (the stand-in's stream is a short tone), then the next video of the LOAD's tunnel
        assertEquals(100f, awaitResume("1004").percentage)
        runUntil { (player as PlayerActivity).video()?.value == "v-1005" }
        assertEquals("v-1005", (player as PlayerActivity).video()?.value)
    }

    private val PlayerActivity.manager get() = (player as FtvPlayerImpl).playerManager

    private fun PlayerActivity.video() = player?.playerSession?.media as? FtvMedia.FtvVideo

    /**
     * What the player says each time its engine starts playing ("<video id> <player state>"), from the engine's
     * creation on. The player goes PLAYING at the video's first rendered frame, which Robolectric never renders
     * (the stand-in's streams are audio tones, which its audio output takes in at once): the frame is told as the
     * engine's video renderer tells it, when playback starts.
     */
    private fun followPlayback(player: PlayerActivity): List<String> {
        val seen = mutableListOf<String>()
        runUntil(step = 5) { player.player != null && player.manager.player != null }
        val engine = player.manager.player as FtvExoPlayer
        engine.exoPlayer!!.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (!isPlaying) return
                engine.listener.onRenderedFirstFrame()
                seen += "${player.video()?.value} ${player.manager.state.javaClass.simpleName}"
            }
        })
        return seen
    }

    /** The resume position kept for [videoId] once it is past the start. */
    private fun awaitResume(videoId: String): ResumableVideo {
        val store = getKoin().get<ResumableVideoDataStore>()
        fun kept() = runBlocking { store.getResumableVideo(videoId) }?.takeIf { (it.progress ?: 0) > 0 }
        runUntil { kept() != null }
        return kept() ?: error("no resume position kept for $videoId")
    }

    private fun watchNextTitles() = tvProvider.tables["watch_next_program"].orEmpty().values.map { it.getAsString("title") }

    /** The player screen the app started (from [from]), set up as Android sets it up. */
    private fun openPlayer(from: Activity): PlayerActivity {
        var intent: Intent? = null
        runUntil {
            intent = generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component?.className == PlayerActivity::class.java.name }
            intent != null
        }
        return launch(intent ?: error("the player was not started")) as PlayerActivity
    }

    /** The app's activity that [intent] opens (named, or resolved by the manifest), set up as Android sets it up. */
    private fun launch(intent: Intent): Activity {
        val component = intent.component ?: context.packageManager.resolveActivity(intent, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent.setComponent(component)).also { screens += it }.setup().get()
    }

    /** The intents of the activities [activity] started. */
    private fun startedBy(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** Clicks the clickable element of the screen that shows [text]. */
    private fun click(activity: Activity, text: String) {
        val root = composeRoots(activity.window.decorView).first().apply { measureAndLayoutForTest() }
        val target = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .first { clickable -> nodes(clickable).any { node -> node.texts().any { it.contains(text) } } }
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Lets the app run on (the main looper, as AppStart does, by [step] ms) until [condition] holds, 30 s at most. */
    private fun runUntil(step: Long = 100, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
        }
    }

    /** The screen's text once it shows [expected] (30 s at most). */
    private fun awaitText(activity: Activity, expected: String): String {
        runUntil { AppStart.screenText(activity.window.decorView).contains(expected) }
        return AppStart.screenText(activity.window.decorView)
    }
}
