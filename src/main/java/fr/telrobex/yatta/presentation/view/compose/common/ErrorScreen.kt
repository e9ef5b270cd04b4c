/*
 * Shows a generic error message through EmptyScreen, with a single retry button that calls onRetry
 * when one is given.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun ErrorScreen(
    onRetry: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The retry button is always built, even when onRetry is null; tapping it then does nothing,
    // because the safe call skips the invoke.
    EmptyScreen(
        state = EmptyScreenState(
            description = stringResource(R.string.content_error),
            primaryAction = EmptyScreenAction(
                label = stringResource(id = R.string.button_retry_text),
                onClick = {
                    onRetry?.let { it() }
                }
            )
        ),
        modifier = modifier
    )
}

@Preview
@Composable
private fun PreviewErrorScreen() {
    FtvTheme {
    }
}
