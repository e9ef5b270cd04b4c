/*
 * Wraps the Material 3 pull-to-refresh box and changes only its indicator, which takes its colors
 * from the app theme. FtvPullToRefreshBox passes the refreshing flag, callback, modifier, state
 * and content straight to PullToRefreshBox. The private indicator gets the same state and flag, so
 * it follows both the drag and the refreshing flag.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * The default state is remembered in composition; a caller that passes its own state must keep it
 * across recompositions.
 */
@Composable
fun FtvPullToRefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    content: @Composable BoxScope.() -> Unit
) {
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = { FtvPullToRefreshIndicator(state, refreshing) },
        content = content
    )
}

@Composable
private fun BoxScope.FtvPullToRefreshIndicator(state: PullToRefreshState, refreshing: Boolean) {
    val indicatorBackground = AppTheme.colors().pullToRefreshContainer()
    val iconColor = AppTheme.colors().pullToRefreshIndicator()
    // The indicator is pinned to the top center, and the empty clearAndSetSemantics block removes
    // it from accessibility semantics.
    PullToRefreshDefaults.Indicator(state = state,
        isRefreshing = refreshing,
        containerColor = indicatorBackground,
        color = iconColor,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .clearAndSetSemantics { })
}
