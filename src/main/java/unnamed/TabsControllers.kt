/*
 * Draws left and right arrow controls for a horizontally scrolling tab row. They appear only when
 * shouldShowScrollControllers allows it and the content can scroll at least one way. Scroll
 * directions are mapped to screen arrows by layout direction. Taps launch scrolls in a
 * composition-bound coroutine scope.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun TabsControllers(state: ScrollState, modifier: Modifier = Modifier) {
    // If the content fits, both flags are false and nothing is composed.
    if (shouldShowScrollControllers() && (state.canScrollBackward || state.canScrollForward)) {
        // Scrolls launched here are cancelled when this composable leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(6.dp))
            // In RTL the end lies on the left, so the left arrow follows canScrollForward.
            val showLeftArrow = if (isRtl) state.canScrollForward else state.canScrollBackward
            // Mirrors the left arrow: in RTL the right arrow tracks canScrollBackward.
            val showRightArrow = if (isRtl) state.canScrollBackward else state.canScrollForward
            // The scroll helpers take whether the layout is left-to-right
            Controllers(
                showLeftArrow,
                showRightArrow,
                NeutralColor.Neutral1000,
                { coroutineScope.launch { state.scrollToStart(!isRtl) } },
                { coroutineScope.launch { state.scrollToEnd(!isRtl) } },
                Modifier.wrapContentWidth()
            )
        }
    }
}
