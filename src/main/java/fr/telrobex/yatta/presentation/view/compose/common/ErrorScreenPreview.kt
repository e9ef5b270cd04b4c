/*
 * Shows ErrorScreen with a retry callback that does nothing, for checking its look.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable

@Composable
internal fun ErrorScreenPreview() {
    ErrorScreen(onRetry = {})
}
