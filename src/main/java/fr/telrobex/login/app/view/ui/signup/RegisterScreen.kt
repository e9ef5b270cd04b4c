/*
 * Renders the sign-up screen from the view model's registerUiState. Each state change recomposes a
 * Scaffold whose top bar collapses as the scrollable body scrolls. The body shows either a
 * centered loader or the header, form and footer. Success and server-error snackbars are drawn
 * over the bottom of the body. User input and snackbar taps go back to the view model through
 * method references.
 */
package fr.telrobex.login.app.view.ui.signup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.CguFooter
import fr.telrobex.login.app.view.ui.common.Header
import fr.telrobex.login.app.view.ui.common.Loader
import fr.telrobex.login.app.view.ui.common.TopBar
import fr.telrobex.login.app.view.ui.common.snackbar.BottomSnackBarAlert
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    modifier: Modifier = Modifier,
    viewModel: RegisterUserViewModel,
    onCloseClicked: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED. The delegated state always reads the
    // latest emitted value.
    val state by viewModel.registerUiState.collectAsStateWithLifecycle()
    // On a phone the column gets 32.dp on both start and end; on a tablet it gets 184.dp on each
    // side.
    val horizontalPadding = if (FtvUtils.isTablet()) 184.dp else 32.dp
    val topPadding = if (FtvUtils.isTablet()) 48.dp else 0.dp
    // With enterAlwaysScrollBehavior the top bar collapses as content scrolls up and comes back as
    // soon as the user scrolls down.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // The nestedScroll connection on the Scaffold is what feeds the inner verticalScroll deltas to
    // the top bar's scroll behavior. Without it the bar would stay fixed.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(color = FtvTheme.colors.bgNeutralWeakerEnabled)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = topPadding),
        topBar = {
            TopBar(modifier = Modifier, palmaresHeight = horizontalPadding, scrollBehavior = scrollBehavior, onCloseClicked = onCloseClicked)
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = FtvTheme.colors.bgNeutralWeakerEnabled)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, the whole form and footer are left out of composition, not just
            // hidden. The snackbar checks below still run.
            if (state.isLoading) {
                Loader(modifier = Modifier.align(Alignment.Center))
            } else {
                // Only the top inner padding is applied, so the header starts below the top bar.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = horizontalPadding,
                            end = horizontalPadding,
                            top = innerPadding.calculateTopPadding(),
                        ),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Header(title = stringResource(R.string.ftv_login_register_title))
                    Content(
                        state = state,
                        onEmailValueChanged = viewModel::onEmailValueChanged,
                        onPasswordValueChanged = viewModel::onPasswordValueChanged,
                        onBirthDateValueChanged = viewModel::onBirthDateValueChanged,
                        onZipCodeValueChanged = viewModel::onZipCodeValueChanged,
                        onGenderSelected = viewModel::onGenderSelected,
                        onNewLetterOptionSelected = viewModel::onNewLetterOptionSelected,
                        onSignupClicked = viewModel::onSignupClicked
                    )
                    CguFooter()
                }
            }
            // The success and error checks are independent. If both are set, both snackbars sit at
            // BottomStart, and the error one is drawn on top because it comes later in the Box.
            if (state.isSuccess) {
                BottomSnackBarAlert(
                    type = SnackBarType.Success(),
                    text = stringResource(R.string.ftv_login_login_dialog_message_welcome),
                    modifier = Modifier.align(Alignment.BottomStart),
                    onClick = viewModel::onHideSuccessAlertClicked
                )
            }
            // serverError holds a string resource id that is resolved at display time. When it is
            // null, no error snackbar is shown.
            state.serverError?.let {
                BottomSnackBarAlert(
                    type = SnackBarType.Error(),
                    text = stringResource(it),
                    modifier = Modifier.align(Alignment.BottomStart),
                    onClick = viewModel::onHideWarningClicked
                )
            }
        }
    }

}
