/*
 * Wraps the PreviewSnackbar composable in a stored lambda, which the Showkase browser entry uses
 * as the content it renders.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

import androidx.compose.runtime.Composable

@Composable
internal fun renderPreviewSnackbar() {
  PreviewSnackbar()
}

internal object ComposableSingletonsPreviewSnackbarSnackbarv102PreviewSnackbarKt {
  internal val previewSnackbarLambda: @Composable () -> Unit = { renderPreviewSnackbar() }
}
