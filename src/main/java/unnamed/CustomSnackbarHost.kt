/*
 * Hosts the app's snackbars and, for each message, chooses between a plain snackbar and an alert
 * banner. The host's padding depends on whether the current message is an alert and whether the
 * device is a tablet. Each message's content is picked by the type of its visuals. The snackbar
 * action works on the data being shown, while the banner's dismiss works on the host's current
 * data.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import fr.telrobex.yatta.navigation.AppNavigationScreen

@Composable
fun CustomSnackbarHost(
    snackBarHostState: SnackbarHostState,
    destination: NavDestination?,
    modifier: Modifier = Modifier,
) {
    val isTablet = LocalContext.current.isTablet
    // Read from whatever message is showing when this recomposes, and false when none is showing.
    val isAlert = snackBarHostState.currentSnackbarData?.visuals is MessageState.AlertBannerUiState

    // The alert cases come first, so a tablet alert gets the tablet banner padding rather than the
    // tablet snackbar padding.
    val padding = when {
        isAlert && isTablet -> AppTheme.dimensions.alertBannerTabletPadding
        isAlert -> AppTheme.dimensions.alertBannerPadding
        isTablet -> AppTheme.dimensions.snackbarTabletPadding
        else -> AppTheme.dimensions.snackbarPadding
    }

    SnackbarHost(
        hostState = snackBarHostState,
        modifier = modifier.padding(
            padding,
        ),
        snackbar = { snackBarData: SnackbarData ->
            CustomSnackbarContent(destination, snackBarHostState, snackBarData = snackBarData)
        },
    )
}

@Composable
private fun CustomSnackbarContent(
    destination: NavDestination?,
    state: SnackbarHostState,
    snackBarData: SnackbarData,
) {
    when (val visuals = snackBarData.visuals) {
        is MessageState.SnackbarUiState -> {
            Snackbar(
                visuals = visuals,
                onActionClick = { performSnackbarAction(snackBarData) },
            )
        }

        is MessageState.AlertBannerUiState -> {
            // Alert banners render only on the home screen. With any other destination, or with
            // none, nothing is drawn for the banner.
            if (destination?.hasRoute<AppNavigationScreen.HomeScreen>() == true) {
                AlertBanner(
                    visuals = visuals,
                    onImageClick = { dismissSnackbar(state) },
                )
            }
        }
    }
}

private fun performSnackbarAction(snackBarData: SnackbarData) {
    snackBarData.performAction()
}

private fun dismissSnackbar(state: SnackbarHostState) {
    // Does nothing when the host holds no message.
    state.currentSnackbarData?.dismiss()
}
