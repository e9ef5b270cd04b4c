/*
 * Renders the snackbars queued in a SnackbarHostState with the design-system Snackbar, placed at
 * the bottom centre of the screen. The host passes each shown SnackbarData to the lambda, which
 * reads its visuals and draws only when they are a SnackbarUiState. Any other visuals produce no
 * content.
 */
package fr.telrobex.androidtv.main.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.Snackbar
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun CustomSnackbarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.fillMaxWidth(),
        snackbar = { snackBarData ->
            val visuals : SnackbarVisuals = snackBarData.visuals
            // Only design-system snackbar states are rendered
            if(visuals is SnackbarUiState) {
                // The Box fills the available space and aligns its child to BottomCenter, so the
                // snackbar sits above the bottom edge by the theme's small vertical section
                // padding.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .padding(bottom = FtvTheme.spacings.paddingVerticalSectionSm),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Snackbar(
                        snackBarUiState = visuals,
                        modifier = Modifier
                    )
                }
            }
        }
    )
}
