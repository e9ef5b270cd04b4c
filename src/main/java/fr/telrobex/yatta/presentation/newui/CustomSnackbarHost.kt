/*
 * Shows the host's current message either as a snackbar or as an alert banner, with padding chosen
 * by the message kind and the tablet check. The host state supplies the message. A snackbar action
 * goes through performAction, while closing the banner dismisses whatever message the state
 * currently holds. A message with any other visuals type renders nothing.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute

import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.AlertBanner
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.Snackbar
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.navigation.AppNavigationScreen

@Composable
fun CustomSnackbarHost(
    snackBarHostState: SnackbarHostState,
    destination: NavDestination?,
    modifier: Modifier = Modifier,
) {
    val tablet = isTablet(LocalContext.current)
    val currentSnackbarData = snackBarHostState.currentSnackbarData
    // Padding follows the message the host currently holds: alert banners get section spacings,
    // and anything else, including no message, gets component spacings; for example, a snackbar on
    // a phone gets aroundCompMd.
    val paddingValues = if (currentSnackbarData?.visuals is MessageState.AlertBannerUiState) {
        if (tablet) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    } else {
        if (tablet) FtvTheme.spacings.aroundCompXl else FtvTheme.spacings.aroundCompMd
    }

    SnackbarHost(
        hostState = snackBarHostState,
        modifier = modifier.padding(paddingValues),
        snackbar = { snackBarData: SnackbarData ->
            val visuals = snackBarData.visuals
            if (visuals is MessageState.SnackbarUiState) {
                Snackbar(
                    snackBarUiState = visuals,
                    snackBarActionCallback = { performSnackbarAction(snackBarData) }
                )
            } else if (visuals is MessageState.AlertBannerUiState) {
                // Alert banners are only shown on the home screen
                if (destination != null && destination.hasRoute<AppNavigationScreen.HomeScreen>()) {
                    AlertBanner(
                        bannerUiState = visuals,
                        onClose = { dismissSnackbar(snackBarHostState) },
                    )
                }
            }
        })
}

private fun performSnackbarAction(data: SnackbarData) {
    data.performAction()
}

/**
 * Dismisses the state's current message, which the banner treats as its own; nothing happens when
 * no message is shown.
 */
private fun dismissSnackbar(state: SnackbarHostState) {
    state.currentSnackbarData?.dismiss()
}
