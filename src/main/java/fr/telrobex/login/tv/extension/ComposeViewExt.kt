/*
 * Hosts Compose content in a ComposeView and hands Android view focus on to that content. A single
 * FocusRequester is shared between both paths. The content's Box registers it, and a launched
 * effect requests focus shortly after first composition. The view's focus listener requests it
 * again whenever the ComposeView itself gains focus.
 */
package fr.telrobex.login.tv.extension

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.delay

// Delay before requesting focus once the content is first composed
private const val focusDelayMillis = 50L

@Composable
private fun FocusableContent(focusRequester: FocusRequester, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.focusRequester(focusRequester),
        contentAlignment = Alignment.Center,
        content = { content() },
    )
    // Keyed on Unit, so it runs once each time this enters composition, waiting 50 ms after the
    // Box with the requester is emitted.
    LaunchedEffect(Unit) {
        delay(focusDelayMillis)
        focusRequester.requestFocus()
    }
}

/**
 * Losing focus does nothing; gaining it moves focus into the composed Box.
 */
private fun onFocusChange(focusRequester: FocusRequester, view: View, hasFocus: Boolean) {
    if (hasFocus) {
        focusRequester.requestFocus()
    }
}

internal fun ComposeView.setFocusableContent(content: @Composable () -> Unit) {
    // The composition is disposed when the view tree's lifecycle owner is destroyed, not when the
    // view detaches from its window.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

    val focusRequester = FocusRequester()
    // Without these flags the ComposeView could not take focus, and the listener below would never
    // see hasFocus true.
    isFocusable = true
    isFocusableInTouchMode = true

    setContent {
        FocusableContent(focusRequester = focusRequester) {
            content()
        }
    }

    setOnFocusChangeListener { view, hasFocus ->
        onFocusChange(focusRequester, view, hasFocus)
    }
}
