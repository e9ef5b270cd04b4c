/*
 * Maps remote-control confirm keys onto click and long-click callbacks for Compose elements on a
 * TV screen. handleDPadEnter watches key events and focus changes, and emits press and release
 * interactions on a shared MutableInteractionSource so pressed styling follows the physical key.
 * tvClickable stacks that key handling with focusability and accessibility click actions, all
 * using the same interaction source.
 */
package fr.telrobex.yatta.design.tv.helper

import android.view.KeyEvent as AndroidKeyEvent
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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.launch

// Turns D-pad center / enter key presses into click and long click callbacks.
fun Modifier.handleDPadEnter(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    selected: Boolean = false
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "handleDPadEnter"
        properties["enabled"] = enabled
        properties["interactionSource"] = interactionSource
        properties["onClick"] = onClick
        properties["onLongClick"] = onLongClick
        properties["selected"] = selected
    },
    {
        // When disabled, the modifier is returned unchanged, so confirm keys are not consumed here
        // and pass on to other handlers.
        if (!enabled) return@composed this

        val scope = rememberCoroutineScope()
        // One remembered Press object is emitted and later released by reference, so each Release
        // matches the exact Press that the interaction source recorded.
        val pressInteraction = remember { PressInteraction.Press(Offset.Zero) }
        val isLongClickHandled = remember { mutableStateOf(false) }
        // Set by a first ACTION_DOWN here, so an ACTION_UP of a key pressed on another element
        // does not click this one.
        val isKeyDown = remember { mutableStateOf(false) }
        // Read inside the focus callback so a Release is emitted only if a press is currently
        // active.
        val isPressed = interactionSource.collectIsPressedAsState()

        // Losing focus while the key is held would otherwise leave the element shown as pressed,
        // and a later ACTION_UP elsewhere could count as a click.
        val handleFocusChange = remember(isPressed, scope, interactionSource, pressInteraction) {
            { focusState: FocusState ->
                if (!focusState.isFocused) {
                    isKeyDown.value = false
                    if (isPressed.value) {
                        scope.launch {
                            interactionSource.emit(PressInteraction.Release(pressInteraction))
                        }
                    }
                }
            }
        }

        val modifierWithFocus =
            this.onFocusChanged(handleFocusChange)
        // Rebuilt only when the callbacks, scope or interaction source change; the flag states are
        // remembered objects, so every rebuilt handler sees the same flags.
        val handleKeyEvent =
            remember(scope, onLongClick, onClick, interactionSource, pressInteraction) {
                object : (KeyEvent) -> Boolean {
                    override fun invoke(event: KeyEvent): Boolean {
                        val keyCode = event.nativeKeyEvent.keyCode
                        // Any other key returns false so it keeps propagating, which leaves D-pad
                        // arrows free for focus navigation.
                        if (keyCode != AndroidKeyEvent.KEYCODE_DPAD_CENTER &&
                            keyCode != AndroidKeyEvent.KEYCODE_ENTER &&
                            keyCode != AndroidKeyEvent.KEYCODE_NUMPAD_ENTER) {
                            return false
                        }

                        when (event.nativeKeyEvent.action) {
                            AndroidKeyEvent.ACTION_DOWN -> {
                                // A repeat count of 0 is the first press and 1 is the first
                                // auto-repeat while the key is held; later repeats match neither
                                // branch but are still consumed.
                                when (event.nativeKeyEvent.repeatCount) {
                                    0 -> {
                                        // Short click - immediately make view pressed
                                        isLongClickHandled.value = false
                                        isKeyDown.value = true
                                        scope.launch {
                                            interactionSource.emit(pressInteraction)
                                        }
                                    }
                                    // With no onLongClick, holding the key changes nothing, so the
                                    // ACTION_UP still fires onClick.
                                    1 -> {
                                        // Long click - execute long click callback
                                        if (onLongClick != null) {

                                            isLongClickHandled.value = true
                                            scope.launch {
                                                // Release the press when long click is triggered
                                                val releaseInteraction =
                                                    PressInteraction.Release(pressInteraction)
                                                interactionSource.emit(releaseInteraction)
                                            }
                                            onLongClick()
                                        }
                                    }
                                }
                                return true
                            }
                            AndroidKeyEvent.ACTION_UP -> {
                                // Example: DOWN(0), DOWN(1) runs the long click and sets the flag;
                                // the UP then takes the else branch, clears the flag and skips
                                // onClick.
                                if (isKeyDown.value && !isLongClickHandled.value) {
                                    // Short click - execute onClick and release press
                                    scope.launch {
                                        val releaseInteraction =
                                            PressInteraction.Release(pressInteraction)
                                        interactionSource.emit(releaseInteraction)
                                    }
                                    onClick?.invoke()
                                } else {
                                    // Also reached for an UP whose DOWN went to another element,
                                    // because isKeyDown is still false here.
                                    isLongClickHandled.value = false
                                }
                                // Cleared on every UP, so the next click needs a new DOWN with
                                // repeat count 0.
                                isKeyDown.value = false
                                return true
                            }
                            else -> return true
                        }
                    }
                }
            }

        modifierWithFocus.onKeyEvent(handleKeyEvent)
    }
)

/**
 * The key handler sits ahead of focusable and shares its interaction source, so focus and press
 * states come from one source that the caller can observe.
 */
fun Modifier.tvClickable(
    onClick: (() -> Unit)?,
    clickLabel: String? = null,
    enabled: Boolean = true,
    onLongClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource,
) = this
    .handleDPadEnter(
        enabled = enabled,
        interactionSource = interactionSource,
        onClick = onClick,
        onLongClick = onLongClick,
    )
    .focusable(interactionSource = interactionSource)
    .semantics(true) {
        // The accessibility click reports true only when a callback exists, so without one the
        // action is reported as not handled.
        onClick(label = clickLabel, action = {
            if (onClick != null) {
                onClick()
                true
            } else false
        })
        // Registered with no label, and like the click action it reports false when no callback is
        // given.
        onLongClick(label = null, action = {
            if (onLongClick != null) {
                onLongClick()
                true
            } else false
        })
        // Only the semantics are marked disabled; focusable and the accessibility actions above
        // are still added whatever the value of enabled.
        if (!enabled) disabled() else {}
    }
