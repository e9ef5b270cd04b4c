package fr.telrobex.login.tv.extension

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.launch

fun Modifier.errorSemantics(
    isError: Boolean,
    errorMessage: String,
): Modifier = if (isError) semantics { error(errorMessage) } else this

@Suppress("ComplexMethod")
fun Modifier.handleDPadEnter(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    selected: Boolean = false,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "handleDPadEnter"
        properties["enabled"] = enabled
        properties["interactionSource"] = interactionSource
        properties["onClick"] = onClick
        properties["onLongClick"] = onLongClick
        properties["selected"] = selected
    },
    factory = {
        if (enabled) {
            val clickScope = rememberCoroutineScope()
            // One Press instance is reused for every cycle, so each Release names the exact Press
            // emitted earlier and clears the pressed state.
            val pressInteraction: PressInteraction.Press = remember { PressInteraction.Press(Offset.Zero) }
            val isLongClick = remember { mutableStateOf(false) }
            // Set by a first ACTION_DOWN here, so an ACTION_UP of a key pressed on another element
            // does not click this one.
            val isKeyDown = remember { mutableStateOf(false) }
            val isPressed = interactionSource.collectIsPressedAsState()
            // isPressed is a State object that stays the same across recompositions, so this
            // callback reads its current value when focus changes.
            val onFocus = remember(isPressed, clickScope, interactionSource, pressInteraction) {
                fun(focusState: FocusState) {
                    if (!focusState.isFocused) isKeyDown.value = false
                    // Release the press if focus is lost while pressed
                    if (!focusState.isFocused && isPressed.value) {
                        // When focus moves away, the ACTION_UP goes to another node, so without
                        // this release the pressed state would stay set.
                        clickScope.launch {
                            interactionSource.emit(PressInteraction.Release(pressInteraction))
                        }
                    }
                }
            }
            val onEvent = remember(clickScope, interactionSource, pressInteraction, onLongClick, onClick) {
                fun(it: KeyEvent): Boolean {
                    if (it.nativeKeyEvent.keyCode in intArrayOf(
                            NativeKeyEvent.KEYCODE_DPAD_CENTER,
                            NativeKeyEvent.KEYCODE_ENTER,
                            NativeKeyEvent.KEYCODE_NUMPAD_ENTER,
                        )
                    ) {
                        when (it.nativeKeyEvent.action) {
                            NativeKeyEvent.ACTION_DOWN -> {
                                when (it.nativeKeyEvent.repeatCount) {
                                    0 -> {
                                        isKeyDown.value = true
                                        // Initiate press interaction
                                        clickScope.launch {
                                            interactionSource.emit(pressInteraction)
                                        }
                                    }

                                    // Repeat count 1 is the first auto-repeat of a held key, and
                                    // it is treated as the long press. Later repeats match no
                                    // branch but are still consumed.
                                    1 -> {
                                        // Initiate long click if action provided
                                        onLongClick?.let {
                                            // Set before the release so the next ACTION_UP skips
                                            // onClick. That ACTION_UP clears the flag again.
                                            isLongClick.value = true
                                            // Release the press. Do not handle onClick
                                            clickScope.launch {
                                                interactionSource.emit(PressInteraction.Release(pressInteraction))
                                            }
                                            // Handle long click
                                            it.invoke()
                                        }
                                    }
                                }
                            }

                            NativeKeyEvent.ACTION_UP -> {
                                // Skip onClick if a long click was just handled
                                if (isKeyDown.value && !isLongClick.value) {
                                    // Release the press. Handle onClick once the event is complete
                                    clickScope.launch {
                                        interactionSource.emit(PressInteraction.Release(pressInteraction))
                                    }
                                    // onClick runs synchronously, while the Release above is only
                                    // queued on the scope, so the callback may run before the
                                    // release is emitted.
                                    onClick?.invoke()
                                } else {
                                    isLongClick.value = false
                                }
                                isKeyDown.value = false
                            }
                        }
                        // All three enter keys are consumed for every action, including unhandled
                        // repeats, so parent handlers never receive them. Other keys return false
                        // and propagate.
                        return true
                    }
                    return false
                }
            }
            this
                // Release any pending press when focus is lost
                .onFocusChanged(onFocus)
                // On each key down declare a press interaction and on up end press and invoke onClick
                .onKeyEvent(onEvent)
        } else {
            // When disabled, no key handling is attached, so enter keys pass through unconsumed.
            this
        }
    },
)

/**
 * Handle [Key.DirectionCenter] event as on click
 *
 * @param onClick Will be called when user "clicks"
 * @param enabled Whether the component is enabled or not
 * @param onLongClick Will be called when user "long clicks"
 * @param interactionSource the [MutableInteractionSource] representing the stream of
 * [Interaction]s for this component.
 */
fun Modifier.tvClickable(
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    onLongClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource,
): Modifier {
    // handleDPadEnter comes before focusable so that onFocusChanged and onKeyEvent observe the
    // focus target that focusable adds.
    return this
        .handleDPadEnter(
            enabled,
            interactionSource,
            onClick,
            onLongClick,
        )
        .focusable(
            interactionSource = interactionSource,
        )
        .semantics(mergeDescendants = true) {
            // Returning false reports the action as unhandled when no callback is given.
            this.onClick { onClick?.let { it(); true } ?: false }
            this.onLongClick { onLongClick?.let { it(); true } ?: false }
            if (!enabled) {
                disabled()
            }
        }
}
