/*
 * Shows the shared empty-screen layout as an error state with a localized title and a retry
 * action.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun ErrorScreen(onRetry: (() -> Unit)?, modifier: Modifier = Modifier) {
    // A null onRetry still shows the retry button, and tapping it then does nothing.
    EmptyScreen(
        emptyScreenType = EmptyScreenType(
            title = stringResource(StringIds.errorScreenTitle),
            actions = EmptyScreenAction(
                text = stringResource(StringIds.retryLabel), onClick = { onRetry?.invoke() })
        ),
        modifier = modifier
    )
}
