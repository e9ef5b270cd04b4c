/*
 * Supplies preview content that stacks one snackbar of each type (Info, Default, Success and
 * Error), each with a ten-word filler message and no-op callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

object SnackbarComposables {

    /**
     * This is a ColumnScope extension lambda, so a preview host calls it inside its own Column,
     * and it is the only way to reach the private content.
     */
    val snackbarPreviewLambda: @Composable ColumnScope.() -> Unit = {
        SnackbarPreviewContent()
    }

    @Composable
    private fun ColumnScope.SnackbarPreviewContent() {
        // Info carries a longer action label than Success, so both action widths appear in the
        // same preview.
        Snackbar(
            snackbarData = UiMessage.Snackbar(
                type = SnackbarType.Info,
                message = LoremIpsum(10).values.joinToString(),
                action = SnackbarAction(label = "Long Action", onClick = {})
            ),
            onDismiss = {},
            modifier = Modifier
        )
        // Default and Error have no action, so the preview also shows a message-only snackbar.
        Snackbar(
            snackbarData = UiMessage.Snackbar(
                type = SnackbarType.Default,
                message = LoremIpsum(10).values.joinToString()
            ),
            onDismiss = {},
            modifier = Modifier
        )
        Snackbar(
            snackbarData = UiMessage.Snackbar(
                type = SnackbarType.Success,
                message = LoremIpsum(10).values.joinToString(),
                action = SnackbarAction(label = "Action", onClick = {})
            ),
            onDismiss = {},
            modifier = Modifier
        )
        Snackbar(
            snackbarData = UiMessage.Snackbar(
                type = SnackbarType.Error,
                message = LoremIpsum(10).values.joinToString()
            ),
            onDismiss = {},
            modifier = Modifier
        )
    }
}
