/*
 * Shows back and forward carousel buttons tied to a LazyListState. Each button is enabled only
 * while the list can still scroll that way, and a click launches a scroll coroutine.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun CarouselControllers(
    lazyListState: LazyListState,
) {
    // The scope is tied to this composition, so scrolls it launches are cancelled when the
    // controls leave composition.
    val scope = rememberCoroutineScope()
    // These flags are read during composition, so the buttons update their enabled state as the
    // list scrolls.
    val isBackEnabled = lazyListState.canScrollBackward
    val isForwardEnabled = lazyListState.canScrollForward
    Controllers(
        isBackEnabled = isBackEnabled,
        isForwardEnabled = isForwardEnabled,
        color = NeutralColor.Neutral900,
        onBackClick = {
            scope.scrollBackward(lazyListState)
        },
        onForwardClick = {
            scope.scrollForward(lazyListState)
        }
    )
}

/**
 * Each click launches its own coroutine in the caller's scope.
 */
private fun CoroutineScope.scrollBackward(lazyListState: LazyListState) {
    launch { scrollToPrevious(lazyListState) }
}

private fun CoroutineScope.scrollForward(lazyListState: LazyListState) {
    launch { scrollToNext(lazyListState) }
}
