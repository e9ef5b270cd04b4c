/*
 * Shows an invisible tap-catching box while the soft keyboard is open, and hides the keyboard when
 * that box is tapped. keyboardAsState checks on every global layout pass whether IME insets are
 * visible and publishes the result as Compose state. KeyboardOverlay reads that state and composes
 * the box only in the Opened case, and a tap on the box calls hideKeyboard.
 */
package fr.telrobex.player.xp.options.live.component

import android.app.Activity
import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun KeyboardOverlay(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered so the clickable keeps one source across recompositions; with indication null,
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val keyboardState by keyboardAsState()

    when (keyboardState) {
        // Nothing is composed here, so taps reach the content underneath.
        KeyboardState.Closed -> {}
        KeyboardState.Opened -> {
            Box(modifier = modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Requires the composition's context to be an Activity itself; any other
                    // context makes this cast throw ClassCastException.
                    hideKeyboard(context as Activity)
                }, contentAlignment = Alignment.TopStart) {
            }
        }
    }
}

fun hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The decor view's token names the whole window, so this works whichever view holds focus.
    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}

// Tracks the IME visibility of the current view through global layout changes.
@Composable
fun keyboardAsState(): State<KeyboardState> {
    val view = LocalView.current
    val viewTree = view.viewTreeObserver
    val keyboardState = remember {
        // Starts as Closed until the first layout pass reports the insets.
        mutableStateOf(KeyboardState.Closed)
    }

    // Keyed on the observer, so a new observer gets the listener registered again and the old
    // registration is removed.
    DisposableEffect(viewTree) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val isKeyboardOpen = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

            keyboardState.value =
                if (isKeyboardOpen) KeyboardState.Opened else KeyboardState.Closed
        }

        viewTree.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTree.removeOnGlobalLayoutListener(listener)
        }
    }

    return keyboardState
}
