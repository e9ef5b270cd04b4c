package fr.telrobex.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the screens of an app that [AppStart] opened, as a user does: taps what a screen shows
 * (a Compose node's click action, or a real touch where the click is not in the semantics; a
 * view's click), scrolls, types into the text field, and reads the text of every window (dialogs
 * and sheets included).
 */
object ScreenDriver {

    /** The semantics nodes of every window's Compose roots, each with its root. */
    private fun nodes(): List<Pair<ViewRootForTest, SemanticsNode>> =
        buildList { windows().forEach { composeRoots(it, this) } }.flatMap { root ->
            buildList {
                fun walk(node: SemanticsNode) {
                    add(root to node)
                    node.children.forEach(::walk)
                }
                walk(root.semanticsOwner.unmergedRootSemanticsNode)
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    internal fun composeRoots(view: View, out: MutableList<ViewRootForTest>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is ViewRootForTest -> out += view.also { it.measureAndLayoutForTest() }
            is ViewGroup -> for (i in 0 until view.childCount) composeRoots(view.getChildAt(i), out)
        }
    }

    internal fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The shown text views of every window (a dialog's title, message and buttons). */
    private fun textViews(): List<TextView> = buildList {
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows().forEach(::walk)
    }

    /** The text and descriptions on the screen, one a line. */
    fun text(): String = (nodes().flatMap { labels(it.second) } + textViews().map { it.text.toString() })
        .filter { it.isNotBlank() }.joinToString("\n")

    /** Runs the main looper for [millis] of its time, in real time too (the servers' answers come on other threads). */
    fun idle(millis: Long = 500) {
        repeat((millis / 100).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }

    /** Lets the app run until the screen's text passes [done], or [timeoutMillis]; returns the text. */
    fun waitFor(timeoutMillis: Long = 15_000, done: (String) -> Boolean): String {
        val end = System.currentTimeMillis() + timeoutMillis
        var text = text()
        while (!done(text) && System.currentTimeMillis() < end) {
            idle(200)
            text = text()
        }
        return text
    }

    /**
     * Taps the node showing [label] (the first one, or the [last] one) once it shows: the click of the
     * nearest node that takes it, else a real touch at its centre.
     */
    fun tap(label: String, last: Boolean = false) {
        waitFor { label in it }
        val matches = nodes().filter { (_, node) -> label in labels(node) }
        val (root, node) = (if (last) matches.lastOrNull() else matches.firstOrNull())
            ?: return tapView(label)
        val clicked = generateSequence(node) { it.parent }
            .any { it.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true }
        if (!clicked) {
            val centre = node.boundsInRoot.center
            val down = SystemClock.uptimeMillis()
            root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
            idle(100)
            root.view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        }
        idle()
    }

    private fun tapView(label: String) {
        val view = textViews().firstOrNull { it.text.toString() == label } ?: error("Nothing on the screen shows \"$label\":\n${text()}")
        view.performClick()
        idle()
    }

    /** Scrolls the tallest vertical list on the screen by [pixels]. */
    fun scroll(pixels: Float) {
        val list = nodes().map { it.second }
            .filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .maxByOrNull { it.size.height } ?: error("No list to scroll:\n${text()}")
        list.config[SemanticsActions.ScrollBy].action?.invoke(0f, pixels)
        idle()
    }

    /** Replaces the text of the screen's text field with [text]. */
    fun type(text: String) {
        val field = nodes().map { it.second }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("No text field on the screen:\n${text()}")
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        idle()
    }
}
