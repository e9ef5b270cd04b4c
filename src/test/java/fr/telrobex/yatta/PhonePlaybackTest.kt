package fr.telrobex.yatta

import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.exo.FtvDownloadService
import fr.telrobex.player.offline.model.FtvOfflineState
import androidx.media3.exoplayer.offline.DownloadService
import fr.telrobex.player.service.ServiceManager
import fr.telrobex.player.service.FtvPlayerService
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.di.ConnectViewModelFactory
import fr.telrobex.login.app.view.ui.signin.ConnectViewModel
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.start.AppStart
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.data.player.AudioPlayerData
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import kotlinx.coroutines.flow.firstOrNull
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Playback in the phone app from its start (YattaApplication, its Koin modules, the stand-in server behind
 * the base-URL settings): a programme's video, the lives, a podcast in the audio bar, the recommendations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhonePlaybackTest {

    companion object {
        private lateinit var server: StandInServer

        /** A server of this test's own, so that what it keeps per user and the tokens it gave can be read. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.startServer()
            server = StandInServer(port = 0).start()
            System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
            System.setProperty("telrobex.login.baseUrl", server.baseUrl)
            System.setProperty("telrobex.npaw.host", server.baseUrl.substringAfter("://") + "npaw")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("telrobex.yatta.baseUrl")
            System.clearProperty("telrobex.login.baseUrl")
            System.clearProperty("telrobex.npaw.host")
            server.stop()
        }
    }

    private val application = ApplicationProvider.getApplicationContext<YattaApplication>()
    private lateinit var audioService: FtvPlayerService
    private var crashReporter: Thread.UncaughtExceptionHandler? = null
    private val uncaught = mutableListOf<Throwable>()

    /** The app's crash reporter ends the JVM on an uncaught exception: here it is printed and fails the test. */
    @Before
    fun catchUncaught() {
        crashReporter = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught on ${thread.name}:")
            e.printStackTrace()
            synchronized(uncaught) { uncaught += e }
        }
    }

    /** The startup initializers a device runs, and the services the app binds, served as Android would (Robolectric connects no binder by itself). */
    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun serveServices() {
        AppStart.runStartupInitializers()
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        // its player made at once (as the bar's binding would make it), so that what it reports can be followed from the start
        audioService = Robolectric.setupService(FtvPlayerService::class.java).apply { instantiatePlayer(application) }
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, FtvPlayerService::class.java),
            audioService.onBind(Intent(application, FtvPlayerService::class.java)),
        )
    }

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        // the login library's database is one per process: the next test starts with nobody signed in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(application).clearAllTables() }
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(crashReporter)
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun `a programme's video plays from its page, then the next episode, to the end`() {
        // as TvPlaybackTest: frames come with the looper's time only, so that the page's player plays at the pace of
        // the test's looks at it (unpaused, each frame of the player page moves the clock on, and both episodes could
        // play out within the tap, before the player is followed)
        ShadowChoreographer.setPaused(true)
        val (activity, _) = start(AppStart.deepLink("yatta://program/les-enquetes-du-port"), "phone-program-play")

        tap(activity, "Le Phare")
        // each stream is a two-second tone: the next episode follows, and the last one's end is the end
        val reports = Reports()
        val player = waitFor("the end of the last episode", describe = { "${reports.seen}" }) {
            reports.follow(activity)?.takeIf { reports.seen.count { it == "ended" } == 2 }
        }
        assertEquals(listOf("playing v-1001", "ended", "playing v-1002", "ended"), reports.seen)
        assertTrue(player.playerManager.state.isEnded())
        assertFalse(player.hasNextMedia())
        // the video analytics, their session's configuration answered, report each view's start under its code
        val start = waitFor("the analytics' start of v-1001", describe = { "${server.analytics.video.map { it.first }}" }) {
            server.analytics.video.firstOrNull { (service, params) -> service == "start" && params["contentId"] == "v-1001" }
        }
        assertTrue("${start.second}", start.second["code"].orEmpty().startsWith("standin"))
    }

    @Test
    fun `signed in, a programme's button resumes the episode the user started, with how much of it was seen`() {
        signIn("alice@example.org", "Motdepasse1!")
        val (activity, _) = start(AppStart.deepLink("yatta://program/les-enquetes-du-port"), "phone-program-resume")

        // the stand-in keeps Alice's first episode played to a fifth
        val (_, button) = find(activity, application.getString(R.string.progress_description, 20))
        assertTrue(button.labels().toString(), button.labels().any { "Le Phare" in it })
    }

    @Test
    fun `the lives of the Lives tab, under way, play`() {
        val (activity, _) = start(AppStart.intent(StartActivity::class.java), "phone-lives")

        tap(activity, application.getString(R.string.bottomnav_lives_v2))
        // each card's spoken text ends with the percent of its broadcast gone by, then its place in the list
        listOf("Canal 1 en direct", "Canal 2 en direct").forEach { title ->
            val percent = waitFor("$title's card", describe = { screen(activity) }) {
                nodes(activity).flatMap { it.second.labels() }.firstNotNullOfOrNull { Regex("""$title\..*\. (\d+)\. \d+ sur \d+$""").find(it) }
            }.groupValues[1].toInt()
            assertTrue(screen(activity), percent in 1..99)
        }
        tap(activity, "Canal 1 en direct")
        played(activity, "canal-1")

        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        tap(activity, "Canal 2 en direct")
        played(activity, "canal-2")
    }

    /**
     * The live [id] played on the page: seen playing, or (when its two-second tone came and went before the page's
     * player could be followed) ended at the end of its stream.
     */
    private fun played(activity: Activity, id: String) {
        val reports = Reports()
        waitFor("$id playing", describe = { "${reports.seen}" }) {
            reports.follow(activity)?.takeIf { player ->
                player.playerSession?.media?.value == id &&
                    ("playing $id" in reports.seen || (player.playerManager.state as? FtvPlayerState.ENDED)?.cause == StopCause.MediaEndReached)
            }
        }
    }

    @Test
    fun `a podcast plays in the audio bar, with its media notification`() {
        val (activity, _) = start(AppStart.intent(StartActivity::class.java), "phone-podcast")
        assertTrue(activity is MainActivity)

        // the service's player, and the notification it shows once the podcast plays
        var notification: Notification? = null
        val reports = Reports(next = audioService) { notification = shadowOf(audioService).lastForegroundNotification }
        reports.follow(audioService.player as FtvPlayerImpl)
        runBlocking { getKoin().get<AudioPlayerManager>().start(AudioPlayerData("p-2001", "Le Journal du Phare", "Episode 1")) }
        waitFor("the bar") { screen(activity).takeIf { "Le Journal du Phare" in it && "Episode 1" in it } }
        waitFor("the podcast playing", describe = { "${reports.seen}" }) { reports.seen.takeIf { "playing p-2001" in it } }

        // it opens the main screen
        assertEquals("audio_channel", notification?.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(notification?.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun `the app signs in to the recommendation service and a video's page shows the recommendations`() {
        val (activity, _) = start(AppStart.deepLink("yatta://video/1002"), "phone-recommendations")

        val token = waitFor("the recommendation token") {
            runBlocking { getKoin().get<RecommendationTokenRepository>().getStoredRecoToken().firstOrNull()?.token }
        }
        assertTrue(token in server.users.recoTokens)
        find(activity, "Recommandé pour vous")
    }

    @Test
    fun `signed in, a video goes into my list and out, downloads and shows in My Space's downloads`() {
        signIn("bruno@example.org", "Secret-2024")
        val bruno = checkNotNull(server.users.find("bruno@example.org"))
        val (activity, _) = start(AppStart.deepLink("yatta://video/1002"), "phone-signed-in-video")

        tap(activity, application.getString(R.string.add_to_my_list))
        waitFor("La Marée in the list") { bruno.bookmarks["video"]?.takeIf { "1002" in it } }
        tap(activity, application.getString(R.string.remove_from_my_list))
        waitFor("La Marée out of the list") { bruno.bookmarks["video"]?.takeIf { "1002" !in it } }

        // the page's download animation draws frame after frame: paused, the frames follow the test's clock, so each wait ends
        ShadowChoreographer.setPaused(true)
        // the download's work hands its request to the download service, started as Android starts it
        // (the app's start also sends the service "resume downloads": the request is the intent that adds a download)
        tap(activity, application.getString(R.string.download))
        val offline = FtvOffline.with(application)
        val request = waitFor("the download's request", describe = { "${offline.getVideo("v-1002")?.state}" }) {
            generateSequence { shadowOf(application).nextStartedService }.firstOrNull {
                it.component?.className == FtvDownloadService::class.java.name && it.action == DownloadService.ACTION_ADD_DOWNLOAD
            }
        }
        Robolectric.buildService(FtvDownloadService::class.java, request).create().startCommand(0, 1)
        waitFor("La Marée downloaded", 60_000, { "${offline.getVideo("v-1002")?.state}" }) {
            offline.getVideo("v-1002")?.state?.takeIf { it == FtvOfflineState.Completed }
        }
        find(activity, application.getString(R.string.downloaded))

        // back from the page to the main screen, and its My Space tab: the video among its downloads
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        tap(activity, application.getString(R.string.bottomnav_my_space))
        val downloads = application.getString(R.string.my_space_downloaded_section_title)
        // the page's fourth section, below those of the stand-in's my-videos page: a longer scroll
        find(activity, downloads, timeoutMs = 90_000)
        val text = waitFor("La Marée in My Space's downloads", describe = { screen(activity) }) {
            screen(activity).takeIf { "La Marée" in it.substringAfter(downloads, "") }
        }
        AppStart.write(activity, text, "phone-my-downloads")
    }

    /** Signs in as the login screens do (their view model, on the login service of the stand-in). */
    private fun signIn(email: String, password: String) {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        FtvUtils.initConstants(owner)
        val model = ViewModelProvider(owner, ConnectViewModelFactory(owner, owner))[ConnectViewModel::class.java]
        model.onEmailValueChanged(email)
        model.onPasswordValueChanged(password)
        model.onConnectClicked()
        waitFor("the sign-in") { model.displayState.value?.takeIf { it is ConnectDisplayable.SuccessServer } }
    }

    // --- driving the screen ---

    /**
     * Opens the app with [intent] as [AppStart.open] does; started from the launcher, its home shows the consent
     * notice of a first start, which is accepted (a deep link's page shows none).
     */
    private fun start(intent: Intent, name: String): Pair<Activity, String> =
        AppStart.open(intent, name).also { if (intent.data == null) AppStart.answerConsent(accept = true) }

    /**
     * Stands between a player and what it reports to (the service of its media notification, if any), and notes
     * each media that plays and each end reached: the stand-in's short tones play out between two looks at the
     * player's state.
     */
    private class Reports(private val next: ServiceManager? = null, private val onPlaying: () -> Unit = {}) : ServiceManager {
        val seen = mutableListOf<String>()
        private var player: FtvPlayerImpl? = null

        /** Follows [player] from now on. */
        fun follow(player: FtvPlayerImpl) = player.also {
            this.player = it
            it.serviceManager = this
        }

        /** Follows the player of the page on the screen, as soon as it is there (before its media has come). */
        fun follow(activity: Activity): FtvPlayerImpl? =
            views(activity.window.decorView).filterIsInstance<PlayerVideoView>().firstOrNull()?.getPlayer()?.let { it as FtvPlayerImpl }
                ?.let { if (it.serviceManager === this) it else follow(it) }

        override fun onMediaStarted() { next?.onMediaStarted() }
        override fun onMediaEndReached() {
            next?.onMediaEndReached()
            seen += "ended"
        }
        override fun onMediaPlaying() {
            next?.onMediaPlaying()
            "playing ${player?.playerSession?.media?.value}".takeIf { it != seen.lastOrNull() }?.let { seen += it; onPlaying() }
        }
        override fun onMediaPaused() { next?.onMediaPaused() }
        override fun onPositionUpdated() { next?.onPositionUpdated() }
        override fun onNewMediaSet(isVideo: Boolean) { next?.onNewMediaSet(isVideo) }
    }

    private fun screen(activity: Activity) = AppStart.screenText(activity.window.decorView)

    /**
     * Taps what shows [label] (its text or description): a touch at its middle, as a finger does, when it is a
     * control (or inside one); a caption's button (the clickable just before it) is clicked through its
     * semantics, as the accessibility service does.
     */
    private fun tap(activity: Activity, label: String) {
        val (root, node) = find(activity, label)
        val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (clickable != null || node.config.getOrNull(SemanticsProperties.Role) != null) {
            val center = node.boundsInRoot.center
            touch(root, listOf(MotionEvent.ACTION_DOWN to center, MotionEvent.ACTION_UP to center))
        } else {
            val inOrder = depthFirst(root.semanticsOwner.unmergedRootSemanticsNode)
            val button = inOrder.take(inOrder.indexOfFirst { it.id == node.id }).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            checkNotNull(checkNotNull(button) { "nothing to click at '$label'" }.config[SemanticsActions.OnClick].action).invoke()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun depthFirst(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { depthFirst(it) }

    /** What shows [label] on the screen, scrolled to as a user does: a swipe up while it is not there yet. */
    private fun find(activity: Activity, label: String, timeoutMs: Long = 30_000): Pair<ViewRootForTest, SemanticsNode> {
        var swipedAt = System.currentTimeMillis()
        return waitFor("'$label' on the screen", timeoutMs, describe = { screen(activity) }) {
            val labelled = nodes(activity).filter { (_, node) -> node.labels().any { it.trim() == label } }
                .ifEmpty { nodes(activity).filter { (_, node) -> node.labels().any { label in it } } }
            labelled.firstOrNull { (root, node) -> shown(root, node) }
                ?: null.also {
                    if (System.currentTimeMillis() - swipedAt > 2_000) {
                        swipedAt = System.currentTimeMillis()
                        nodes(activity).map { it.first }.maxByOrNull { it.view.height }?.let(::swipeUp)
                    }
                }
        }
    }

    /** A finger's swipe up over the lower half of [root], which scrolls the page down. */
    private fun swipeUp(root: ViewRootForTest) {
        val x = root.view.width / 2f
        val steps = (0..10).map { Offset(x, root.view.height * (0.7f - 0.02f * it)) }
        touch(root, listOf(MotionEvent.ACTION_DOWN to steps.first()) + steps.drop(1).map { MotionEvent.ACTION_MOVE to it } +
            listOf(MotionEvent.ACTION_UP to steps.last()))
    }

    private fun touch(root: ViewRootForTest, events: List<Pair<Int, Offset>>) {
        val down = SystemClock.uptimeMillis()
        events.forEachIndexed { i, (action, at) ->
            MotionEvent.obtain(down, down + 100L * i, action, at.x, at.y, 0).also { root.view.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun shown(root: ViewRootForTest, node: SemanticsNode): Boolean {
        val bounds = node.boundsInRoot
        return bounds.width > 0 && bounds.height > 0 && bounds.center.x in 0f..root.view.width.toFloat() && bounds.center.y in 0f..root.view.height.toFloat()
    }

    private fun SemanticsNode.labels(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun nodes(activity: Activity): List<Pair<ViewRootForTest, SemanticsNode>> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { root ->
            root.measureAndLayoutForTest()
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }
                .flatten().map { root to it }.toList()
        }

    /** Runs the main looper until [found] gives a value (the server answers and the player plays on other threads). */
    private fun <T : Any> waitFor(what: String, timeoutMs: Long = 30_000, describe: () -> String = { "" }, found: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "No $what ${describe()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}

/** [view] and every view under it. */
private fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
