/*
 * Renders the email step of a password reset as a Compose screen driven by ResetPasswordViewModel.
 * The top-level composable collects the view model's reset state and picks one of three views: a
 * centered loader, a success view, or the entry form. User actions go back to the view model as
 * method references, so the private composables hold no state of their own. Paddings depend on
 * whether FtvUtils reports a tablet.
 */
package fr.telrobex.login.app.view.ui.reset.mail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.CguFooter
import fr.telrobex.login.app.view.ui.common.ExtendableCguCard
import fr.telrobex.login.app.view.ui.common.Header
import fr.telrobex.login.app.view.ui.common.Loader
import fr.telrobex.login.app.view.ui.common.TopBar
import fr.telrobex.login.app.view.ui.common.UnderlinedText
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.app.view.ui.common.inputtextfield.EmailTextField
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBar
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType
import fr.telrobex.login.app.view.ui.reset.ResetPasswordUiState
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordStepMailScreen(
    modifier: Modifier = Modifier,
    viewModel: ResetPasswordViewModel
) {
    // Collection runs only while the lifecycle is at least STARTED. Reading the value during
    // composition, through unwrap, makes each new ResetPasswordUiState recompose the parts that
    // read it.
    val uiState: State<ResetPasswordUiState> = viewModel.resetUiState.collectAsStateWithLifecycle()
    // On a tablet each side gets 184dp and the top gets 48dp; on a phone the values are 32dp and
    // 0dp. The same horizontal value is also passed to TopBar as palmaresHeight.
    val horizontalPadding: Dp = if (FtvUtils.isTablet()) 184.dp else 32.dp
    val topPadding: Dp = if (FtvUtils.isTablet()) 48.dp else 0.dp

    // This behaviour only sees scroll events because the Scaffold modifier below attaches its
    // nestedScrollConnection. The scrollable Column inside the content sends its scroll deltas up
    // to it.
    val topBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = FtvTheme.colors.bgNeutralWeakerEnabled,
            )
            .nestedScroll(connection = topBarScrollBehavior.nestedScrollConnection)
            .padding(top = topPadding),
        topBar = {
            TopBar(
                modifier = Modifier,
                onCloseClicked = viewModel::onBackClicked,
                palmaresHeight = horizontalPadding,
                scrollBehavior = topBarScrollBehavior,
            )
        },

        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = FtvTheme.colors.bgNeutralWeakerEnabled
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // While loading, the loader replaces everything, including the header and the
                // footer. The loader is aligned to the center of the Box rather than its
                // top-start.
                if (uiState.unwrap().isLoading) {
                    Loader(modifier = Modifier.align(alignment = Alignment.Center))
                } else {
                    // Only the top of innerPadding is used, so content starts below the bar while
                    // the bottom padding stays 0dp. verticalScroll lets content taller than the
                    // screen scroll and drives the top bar behaviour.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                PaddingValues(
                                    start = horizontalPadding,
                                    top = innerPadding.calculateTopPadding(),
                                    end = horizontalPadding,
                                    bottom = 0.dp
                                )
                            )
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The header is shown in both the success state and the form state.
                        Header(
                            title = stringResource(R.string.ftv_login_reset_password_title),
                        )

                        // isSuccess is checked first, so once it is set, the form and any error
                        // fields in the state are no longer rendered.
                        if (uiState.unwrap().isSuccess) {
                            SuccessContent(uiState.unwrap().email)
                        } else {
                            DefaultContent(
                                uiState.unwrap(),
                                onRegisterClick = viewModel::onRegisterClicked,
                                onSendEmailClick = viewModel::onSendEmailClicked,
                                onHideErrorClick = viewModel::onHideErrorClicked,
                                onEmailValueChange = viewModel::onEmailValueChanged
                            )
                        }

                        CguFooter()
                    }
                }
            }
        }
    )
}

/**
 * Emits its three children straight into the caller's Column, so they share its 24dp spacing and
 * start alignment.
 */
@Composable
private fun SuccessContent(email: String) {
    SnackBar(
        type = SnackBarType.Success(),
        text = stringResource(R.string.ftv_login_reset_body_congratulation_title_success_title) + " " + email
    )

    Text(
        stringResource(R.string.ftv_login_reset_body_congratulation_title_success_content),
        color = FtvTheme.colors.fgNeutralStrongStatic,
        style = FtvTheme.typography.bodyMediumRegular
    )

    ExtendableCguCard(
        title = stringResource(R.string.ftv_login_register_use_title),
        text = stringResource(R.string.ftv_login_cgu)
    )
}

/**
 * Keeps no state of its own: every value comes from state and every change goes out through the
 * callbacks.
 */
@Composable
private fun DefaultContent(
    state: ResetPasswordUiState,
    onRegisterClick: () -> Unit,
    onSendEmailClick: () -> Unit,
    onHideErrorClick: () -> Unit,
    onEmailValueChange: (String) -> Unit
) {
    // Captured during composition so the send button's click lambda can use it later, outside
    // composition.
    val currentFocusManager = LocalFocusManager.current

    // A non-null warningAlert is copied into a new WarningAlertUiState whose firstButton slot
    // renders WarningAlertContent from the source alert. A null alert passes null, and no alert is
    // shown.
    EmailTextField(
        value = state.email,
        errorMessage = state.emailError,
        warningAlert = state.warningAlert?.let { warningAlert ->
            WarningAlertUiState(
                message = warningAlert.message,
                onCloseAction = warningAlert.onCloseAction,
                snackBarType = warningAlert.snackBarType,
                firstButton = { WarningAlertContent(warningAlert) }
            )
        },
        onValueChange = onEmailValueChange
    )

    // serverError holds a string resource id. The snackbar appears only when it is non-null, and a
    // click asks the view model to hide it.
    if (state.serverError != null) {
        SnackBar(
            type = SnackBarType.Warning(),
            text = stringResource(state.serverError),
            onClick = onHideErrorClick
        )
    }

    ExtendableCguCard(
        title = stringResource(R.string.ftv_login_register_use_title),
        text = stringResource(R.string.ftv_login_cgu)
    )

    ButtonLabel(
        text = stringResource(R.string.ftv_login_ok_button_send),

        backgroundColor = FtvTheme.colors.bgAccentStrongerEnabled,
        textColor = FtvTheme.colors.fgAccentStrongestEnabled,
        textStyle = FtvTheme.typography.labelLargeRegular
    ) {
        // Focus is released from the email field before the send request goes to the view model.
        currentFocusManager.clearFocus()
        onSendEmailClick.invoke()
    }

    // The modifiers make the whole padded row clickable, not just the text.
    UnderlinedText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable(onClick = onRegisterClick),
        text = stringResource(R.string.ftv_login_connect_register_title),
        style = FtvTheme.typography.hyperlinkLargeRegular,
        textColor = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Center
    )
}

/**
 * When firstButtonLabel is null, nothing is emitted, so the alert's button slot stays empty.
 */
@Composable
private fun WarningAlertContent(state: WarningAlertUiState) {
    state.firstButtonLabel?.let { firstButtonLabel ->
        ButtonLabel(
            text = stringResource(firstButtonLabel),
            onClick = state.firstButtonAction
        )
    }
}

/**
 * Reads the State's current value. Because the read happens inside composition, it subscribes the
 * caller to later changes.
 */
private fun State<ResetPasswordUiState>.unwrap() = this.value
