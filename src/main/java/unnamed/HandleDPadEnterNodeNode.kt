package unnamed

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode
import kotlinx.coroutines.launch

/**
 * The node of [fr.telrobex.yatta.design.tv.helper.HandleDPadEnterElement]: D-pad center / enter
 * key presses become a press on [interactionSource] and, on release, a call to [onClick]. No file
 * defined it; written from that element (which sets these two fields) and from the composed
 * `Modifier.handleDPadEnter` of the same package, which does the same work (without long click,
 * as the element has none).
 */
class HandleDPadEnterNodeNode(
    var interactionSource: MutableInteractionSource,
    var onClick: (() -> Unit)?,
) : Modifier.Node(), KeyInputModifierNode, FocusEventModifierNode {

    private var pressInteraction: PressInteraction.Press? = null

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.nativeKeyEvent.keyCode
        if (keyCode != AndroidKeyEvent.KEYCODE_DPAD_CENTER &&
            keyCode != AndroidKeyEvent.KEYCODE_ENTER &&
            keyCode != AndroidKeyEvent.KEYCODE_NUMPAD_ENTER
        ) {
            return false
        }
        when (event.nativeKeyEvent.action) {
            AndroidKeyEvent.ACTION_DOWN -> if (event.nativeKeyEvent.repeatCount == 0) {
                val press = PressInteraction.Press(Offset.Zero)
                pressInteraction = press
                coroutineScope.launch { interactionSource.emit(press) }
            }
            AndroidKeyEvent.ACTION_UP -> {
                val pressed = pressInteraction != null
                release()
                if (pressed) onClick?.invoke()
            }
        }
        return true
    }

    override fun onPreKeyEvent(event: KeyEvent): Boolean = false

    override fun onFocusEvent(focusState: FocusState) {
        // Once focus leaves, ACTION_UP no longer arrives here, so the press is released now.
        if (!focusState.isFocused) release()
    }

    private fun release() {
        val press = pressInteraction ?: return
        pressInteraction = null
        coroutineScope.launch { interactionSource.emit(PressInteraction.Release(press)) }
    }
}
