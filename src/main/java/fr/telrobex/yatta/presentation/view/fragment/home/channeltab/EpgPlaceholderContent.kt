/*
 * Wraps EpgPlaceholder in a composable lambda stored as a value.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.runtime.Composable

internal val epgPlaceholderContent: @Composable () -> Unit = {
    EpgPlaceholder()
}
