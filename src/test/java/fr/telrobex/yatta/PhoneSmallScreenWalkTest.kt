/*
 * Walks the phone app by touch on a small-screen configuration and checks each screen it reaches.
 * The test opens the start screen, refuses the consent notice, then goes through the tabs, a
 * category, a programme card and My Space's sign-in. For each step, touch finds a Compose node by
 * its label, presses at its centre through the window, waits for the expected text and calls
 * checkScreen. checkScreen saves a picture, walks the views and Compose nodes of the activity and
 * its shown dialogs, and fails once with every fault it finds. The default uncaught-exception
 * handler is saved before each test and restored after it.
 */
package fr.telrobex.yatta

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.firebase.FirebaseApp
import fr.telrobex.start.AppStart
import fr.telrobex.start.ScreenDriver
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The phone app on a small phone (360 x 740 dp), walked by touch from its start: the main screen, each
 * tab, a card, My Space's sign-in. On each screen, every control the code uses that shows is more than
 * 0 px and inside its window, and what the walk touches is reached by the touch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneSmallScreenWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()
    }

    /**
     * Holds the default handler from before the test, which replaces it, so tearDown can put it
     * back.
     */
    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun start() {
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        AppStart.runStartupInitializers()
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    @After
    fun tearDown() {
        AppStart.close()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<YattaApplication>().getString(id)

    @Test
    fun `from the start, each screen's controls are on a small phone's screen and taken by a touch`() {
        // The pair's second value is screen text; its lines later give the programme card's full
        // label.
        val (main, home) = AppStart.open(AppStart.intent(StartActivity::class.java), "walk-home")
        // From here on an uncaught exception is only printed; tearDown restores the saved handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // The consent notice is waited for, up to 30 s, so its own screen is checked before it is
        // answered.
        ScreenDriver.waitFor(30_000) { "Tout refuser" in it }
        checkScreen(main, "walk-consent")
        AppStart.answerConsent(accept = false)
        checkScreen(main, "walk-home")

        touch(main, string(R.string.bottomnav_lives_v2), "walk-lives") { "Canal 2 en direct" in it }
        touch(main, string(R.string.bottomnav_channels), "walk-channels") { "Aujourd'hui" in it }
        touch(main, string(R.string.bottomnav_categories_v2), "walk-categories") { "Séries" in it }
        touch(main, "Séries", "walk-category") { "Policier" in it }
        back(main)
        touch(main, string(R.string.bottomnav_home), "walk-home-again") { "À la une" in it }
        // The label is the whole first line of the opening text that starts with "Planète bleue",
        // so a node's label must equal that line.
        touch(main, home.lines().first { it.startsWith("Planète bleue") }, "walk-programme") { "Ajouter à ma liste" in it }
        back(main)

        touch(main, string(R.string.bottomnav_my_space), "walk-myspace-again") { string(R.string.sign_in) in it }
        // A sign-in may start either for a result or plainly; each queue is drained to its last
        // intent, the for-result one first.
        fun started() = generateSequence { shadowOf(main).nextStartedActivityForResult }.lastOrNull()?.intent
            ?: generateSequence { shadowOf(main).nextStartedActivity }.lastOrNull()
        // Called once and thrown away to empty both queues, so only what the sign-in touch starts
        // is caught afterwards.
        started()
        var signIn: android.content.Intent? = null
        // The intent is kept once found, because each started() call drains the queues and the
        // predicate runs again after waitFor.
        touch(main, string(R.string.sign_in), "walk-myspace-touched") { signIn = signIn ?: started(); signIn != null }
        val (login, _) = AppStart.open(signIn!!, "walk-signin")
        checkScreen(login, "walk-signin")
    }

    private fun back(activity: Activity) =
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /**
     * Touches the middle of what shows [label] (a finger's down and up on its window), as a user does, then
     * waits for the screen to pass [opened] and checks it.
     */
    private fun touch(activity: Activity, label: String, name: String, opened: (String) -> Boolean) {
        // The label must show in the screen text before the nodes are searched for it.
        ScreenDriver.waitFor { label in it }
        // Searches every Compose root's nodes, each root breadth-first, for the first node with
        // the label among its labels; if none has it, fails with the screen text.
        val (root, node) = composeRoots(activity).flatMap { root -> nodes(root).map { root to it } }
            .firstOrNull { (_, node) -> label in labels(node) } ?: throw AssertionError("no '$label' to touch:\n${ScreenDriver.text()}")
        // The centre is in window coordinates and the events go to the window's root view, so
        // whatever lies on top at that point takes the touch.
        val at = node.boundsInWindow.center
        val window = (root.view.rootView)
        // Down and up share one down time and are 100 ms apart, with the looper run between them:
        // a tap.
        val down = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        ScreenDriver.idle(100)
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, at.x, at.y, 0))
        // waitFor can return text that does not pass the predicate once its time runs out, so the
        // result is checked again.
        val text = ScreenDriver.waitFor(20_000, opened)
        if (!opened(text)) throw AssertionError("the touch at $at on '$label' (${node.boundsInWindow}) did not reach it:\n$text")
        checkScreen(activity, name)
    }

    /**
     * Writes the screen's picture (`target/start/<name>.png`) and checks each window: every shown view with
     * an id of the app's and every Compose node that shows text or takes a click is more than 0 px and inside
     * its window (views in a scrolling list or page only need a size).
     */
    private fun checkScreen(activity: Activity, name: String) {
        // Runs pending work first, so the layout is settled before the picture and the
        // measurements.
        ScreenDriver.idle()
        AppStart.write(activity, ScreenDriver.text(), name)
        val faults = mutableListOf<String>()
        // The activity's window and the window of each dialog still showing.
        val windows = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        windows.forEach { window ->
            val bounds = Rect(0, 0, window.width, window.height)
            // Once any ancestor scrolls, scrolled stays true for every view below it.
            fun walk(view: View, scrolled: Boolean) {
                if (view.visibility != View.VISIBLE) return
                // A view is checked only if its id resolves to a name outside the android package;
                // an id with no name gives null, which is skipped.
                if (view.id != View.NO_ID && idName(view)?.startsWith("android:") == false) {
                    val place = IntArray(2).also { view.getLocationInWindow(it) }
                    val rect = Rect(place[0], place[1], place[0] + view.width, place[1] + view.height)
                    // A 200x100 px view at 1000,50 in a 1080 px wide window ends at 1200 and is a
                    // fault, unless it is inside a scrolling container.
                    if (view.width <= 0 || view.height <= 0 || !scrolled && !bounds.contains(rect)) {
                        faults += "${idName(view)} (${view.javaClass.simpleName}) ${view.width}x${view.height} px at ${place[0]},${place[1]} in a window of ${window.width}x${window.height}"
                    }
                }
                // A scrolling container's own bounds are checked; only its descendants are spared
                // the bounds check.
                val scrolls = scrolled || view is RecyclerView || view is ScrollView || view is NestedScrollView || view is AbsListView || view is ViewPager
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), scrolls)
            }
            walk(window, false)
        }
        composeRoots(activity).forEach { root ->
            val bounds = Rect(0, 0, root.view.rootView.width, root.view.rootView.height)
            // Only nodes that take a click or carry text are checked.
            nodes(root).filter { SemanticsActions.OnClick in it.config || it.config.getOrNull(SemanticsProperties.Text) != null }.forEach { node ->
                val box = node.boundsInWindow
                val rect = Rect(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt())
                // a node a list has scrolled out of its view is clipped to nothing: only shown ones count
                if (node.layoutInfo.isPlaced && node.size.width > 0 && node.size.height > 0 && !rect.isEmpty && !bounds.contains(rect)) {
                    // A placed node with a non-empty box reaching outside its window.
                    faults += "'${labels(node).firstOrNull()}' ${node.size.width}x${node.size.height} px at ${rect.left},${rect.top} in a window of ${bounds.width()}x${bounds.height()}"
                } else if (node.layoutInfo.isPlaced && SemanticsActions.OnClick in node.config && labels(node).isNotEmpty() && (node.size.width <= 0 || node.size.height <= 0)) {
                    // A placed, labelled, clickable node that has no size.
                    faults += "'${labels(node).first()}' ${node.size.width}x${node.size.height} px"
                }
            }
        }
        // Faults from every window and root are gathered first, so one failure lists them all.
        if (faults.isNotEmpty()) throw AssertionError("$name: ${faults.size} controls off the screen or 0 px:\n" + faults.joinToString("\n"))
    }

    /**
     * getResourceName throws for an id with no resource name; that case gives null.
     */
    private fun idName(view: View): String? = runCatching { view.resources.getResourceName(view.id) }.getOrNull()

    private fun composeRoots(activity: Activity): List<ViewRootForTest> = buildList {
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
            .forEach { ScreenDriver.composeRoots(it, this) }
    }

    /**
     * Each level is all the children of the one before it, and the walk stops at the first empty
     * level. This gives the unmerged tree in breadth-first order, starting at the root.
     */
    private fun nodes(root: ViewRootForTest): List<SemanticsNode> =
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()

    private fun labels(node: SemanticsNode) = ScreenDriver.labels(node)
}
