/*
 * Wraps the Material 3 PullToRefreshBox with a theme-coloured indicator pinned top-centre. One
 * state object drives both the box and its indicator, so the spinner follows the pull gesture.
 * isRefreshing is passed to both, and onRefresh fires when the user releases past the pull
 * threshold.
 */
package fr.telrobex.yatta.presentation.view.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FtvPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    content: @Composable BoxScope.() -> Unit,
) {
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                modifier = Modifier.align(Alignment.TopCenter).clearAndSetSemantics {  },
                state = state,
                isRefreshing = isRefreshing,
                containerColor = FtvTheme.colors.bgNeutralWeakStatic,
                color = FtvTheme.colors.bgAccentNeutralStrongestStatic
            )
        },
        content = content,
    )
}
