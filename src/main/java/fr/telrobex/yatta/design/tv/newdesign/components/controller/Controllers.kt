/*
 * Builds two chevron icon buttons that scroll a shared ScrollableState by 100 pixels per step, one
 * down and one up. Each button reacts to a click and to the release of its matching D-pad key. Key
 * handling goes through scrollForward or scrollBackward, whose Boolean tells Compose whether the
 * key event is consumed. The animated scroll runs in a remembered coroutine scope, so it continues
 * after the handler returns.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.controller

import android.view.KeyEvent
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DownController(
    scrollState: ScrollableState,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    keyEnabled: Boolean = true,
    /**
     * override Check, if not null, returns overriding result.
     */
    overrideCheck: (() -> Boolean)? = null,
    // The audience screen's down button takes no focus (its caller passes false); written from it.
    isFocusable: Boolean = true,
) {
    // The scope is tied to this composition, so a running scroll animation is cancelled when the
    // button leaves it.
    val coroutineScope = rememberCoroutineScope()

    // A click calls scrollDown, which skips both overrideCheck and the canScrollForward test.
    ButtonIcon(
        type = ButtonIconType.Secondary(
            icon = ImageAccess.Res(
                res = R.drawable.ic_ds_chevron_down,
                contentDescription = LabelValue(value = stringResource(R.string.nav_scroll_down))
            )
        ),
        size = ButtonIconSize.Medium,
        modifier = modifier.focusProperties { canFocus = isFocusable }.onKeyEvent {
            // Only ACTION_UP is handled, so the key press returns false and passes on. If
            // keyEnabled is false, the && short-circuits: the override is not called and the
            // release is not consumed.
            if (it.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                // Any other key returns false, so normal focus navigation still happens.
                when (it.nativeKeyEvent.keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> keyEnabled && scrollForward(
                        overrideCheck,
                        scrollState,
                        coroutineScope
                    )
                    else -> false
                }
            } else false
        },
        source = source,
        function = { scrollDown(coroutineScope, scrollState) },
    )
}

@Composable
fun UpController(
    scrollState: ScrollableState,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    keyEnabled: Boolean = true,
    /**
     * override Check, if not null, returns overriding result.
     */
    overrideCheck: (() -> Boolean)? = null,
) {
    val coroutineScope = rememberCoroutineScope()

    ButtonIcon(
        type = ButtonIconType.Secondary(
            icon = ImageAccess.Res(
                res = R.drawable.ic_ds_chevron_up,
                contentDescription = LabelValue(value = stringResource(R.string.nav_scroll_up))
            )
        ),
        size = ButtonIconSize.Medium,
        modifier = modifier.onKeyEvent {
            // This mirrors the down button for DPAD_UP. Here overrideCheck also applies to clicks,
            // because scrollUp delegates to scrollBackward.
            if (it.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                when (it.nativeKeyEvent.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> keyEnabled && scrollBackward(
                        overrideCheck,
                        scrollState,
                        coroutineScope
                    )
                    else -> false
                }
            } else false
        },
        source = source,
        function = { scrollUp(overrideCheck, scrollState, coroutineScope) }
    )
}

/**
 * Returns whether the key event is consumed. With an override, its result is returned and nothing
 * scrolls. Otherwise, at the end of a list canScrollForward is false, so false is returned and the
 * D-pad press can move focus onward. In mid-list the animation is launched and true is returned at
 * once, before the animation finishes.
 */
fun scrollForward(
    overrideCheck: (() -> Boolean)?,
    state: ScrollableState,
    scope: CoroutineScope
): Boolean {
    if (overrideCheck != null) return overrideCheck.invoke()
    return if (state.canScrollForward) {
        scope.launch {
            state.animateScrollBy(value = 100f)
        }
        true
    } else {
        false
    }
}

/**
 * Launches the 100-pixel scroll without checking canScrollForward. At the end of the content the
 * state consumes less of the scroll, or none.
 */
fun scrollDown(scope: CoroutineScope, state: ScrollableState) {
    scope.launch {
        state.animateScrollBy(100f)
    }
}

/**
 * Works like scrollForward, but scrolls by -100 pixels and is gated by canScrollBackward.
 */
fun scrollBackward(
    overrideCheck: (() -> Boolean)?,
    state: ScrollableState,
    scope: CoroutineScope
): Boolean {
    if (overrideCheck != null) return overrideCheck.invoke()
    return if (state.canScrollBackward) {
        scope.launch {
            state.animateScrollBy(value = -100f)
        }
        true
    } else {
        false
    }
}

/**
 * The Boolean from scrollBackward is dropped, because a click has no event to consume.
 */
fun scrollUp(
    overrideCheck: (() -> Boolean)?,
    state: ScrollableState,
    scope: CoroutineScope
) {
    scrollBackward(overrideCheck, state, scope)
}
