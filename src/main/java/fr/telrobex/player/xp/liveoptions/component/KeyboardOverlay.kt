/*
 * Shows an empty, invisible tap target sized by the caller's modifier, but only while the soft
 * keyboard is visible; tapping it hides the keyboard through the input method service. When the
 * keyboard is hidden nothing is emitted, so taps reach the content underneath.
 */
package fr.telrobex.player.xp.liveoptions.component

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KeyboardOverlay(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered so the same interaction source survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // While the soft keyboard is shown, a tap on the overlay hides it
    if (WindowInsets.isImeVisible) {
        // With indication null the tap draws no ripple. The onClick cast requires the
        // composition's context to be an Activity.
        Box(modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { hideKeyboard(context as Activity) }
        ),
            contentAlignment = Alignment.TopStart
        ) { }
    }
}

fun hideKeyboard(activity: Activity) {
    val inputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The decor view's token targets the whole activity window, whichever view holds focus; flags
    // 0 requests no extra hide conditions.
    inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}
