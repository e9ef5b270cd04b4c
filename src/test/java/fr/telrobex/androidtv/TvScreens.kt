package fr.telrobex.androidtv

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import fr.telrobex.start.AppStart
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the TV app's screens as a user does, on what they show: waits for text, presses the
 * control that holds a label, types into the field that shows a placeholder.
 */
object TvScreens {

    /** Lets the app run on (the main looper, as AppStart does) until the screen shows all of [expected], 30 s at most. */
    fun awaitText(activity: Activity, vararg expected: String, timeoutMs: Long = 30_000): String =
        awaitScreen(activity, timeoutMs) { text -> expected.all(text::contains) }

    /** Lets the app run on until [done] holds for the screen's text, [timeoutMs] at most; the last text. */
    fun awaitScreen(activity: Activity, timeoutMs: Long = 30_000, done: (String) -> Boolean): String {
        var text = AppStart.screenText(activity.window.decorView)
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done(text) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            text = AppStart.screenText(activity.window.decorView)
        }
        return text
    }

    /**
     * Lets the app run on until the screen shows all of [expected] and has not changed for 3 s of real
     * time (a navigation that follows another, such as the start space opened again, has come), [timeoutMs] at most.
     */
    fun awaitSettled(activity: Activity, vararg expected: String, timeoutMs: Long = 30_000): String {
        var last = ""
        var changedAt = System.currentTimeMillis()
        return awaitScreen(activity, timeoutMs) { text ->
            if (text != last) changedAt = System.currentTimeMillis()
            last = text
            expected.all(text::contains) && System.currentTimeMillis() - changedAt >= 3_000
        }
    }

    /** Presses the control whose text (or description) is [label], as a click on it does. */
    fun press(activity: Activity, label: String) {
        val control = find(activity) { it.texts().contains(label) && it.clickable() != null }?.clickable()
            ?: error("no \"$label\" to press on the screen:\n${AppStart.screenText(activity.window.decorView)}")
        control.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Presses the remote's key [keyCode] (a D-pad key) on what has the focus. */
    fun pressKey(activity: Activity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    /** Types [text] into the field that shows [placeholder] (or already holds it). */
    fun type(activity: Activity, placeholder: String, text: String) {
        val field = find(activity) {
            it.config.contains(SemanticsActions.SetText) && it.subtree().any { node -> node.texts().contains(placeholder) }
        } ?: error("no field \"$placeholder\" on the screen:\n${AppStart.screenText(activity.window.decorView)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun find(activity: Activity, predicate: (SemanticsNode) -> Boolean): SemanticsNode? {
        val root = activity.window.decorView.viewRoot() ?: return null
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode.subtree().firstOrNull(predicate)
    }

    private fun View.viewRoot(): ViewRootForTest? = when (this) {
        is ViewRootForTest -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewRoot() }
        else -> null
    }

    private fun SemanticsNode.subtree(): Sequence<SemanticsNode> =
        sequenceOf(this) + children.asSequence().flatMap { it.subtree() }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The node itself or the nearest ancestor that takes clicks (a button holds its label). */
    private fun SemanticsNode.clickable(): SemanticsNode? =
        if (config.contains(SemanticsActions.OnClick)) this else parent?.clickable()
}
