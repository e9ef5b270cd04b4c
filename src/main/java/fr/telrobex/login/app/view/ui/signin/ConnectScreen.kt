/*
 * Sign-in screen in Jetpack Compose. ConnectScreen reads ConnectUiState from ConnectViewModel and
 * builds the frame: a Scaffold with a top bar that collapses on scroll, and either a loader or a
 * scrolling form. ConnectContent holds no state of its own. It draws the email field, the password
 * field, the error text and the links from the state it receives, and reports each user action
 * back through callbacks that ConnectScreen binds to view model methods. The keyboard Done action
 * and the connect button both run the same onSubmit lambda, which commits autofill, clears focus
 * and then calls the view model.
 */
package fr.telrobex.login.app.view.ui.signin

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalAutofillManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.ExtendableCguCard
import fr.telrobex.login.app.view.ui.common.Header
import fr.telrobex.login.app.view.ui.common.Loader
import fr.telrobex.login.app.view.ui.common.TopBar
import fr.telrobex.login.app.view.ui.common.UnderlinedText
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.app.view.ui.common.CguFooter
import fr.telrobex.login.app.view.ui.common.inputtextfield.EmailTextField
import fr.telrobex.login.app.view.ui.common.inputtextfield.PasswordTextField
import fr.telrobex.login.app.view.ui.common.snackbar.BottomSnackBarAlert
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType

/**
 * Stateful entry point for the screen. It observes the view model's state and recomposes on each
 * new ConnectUiState. onCloseClicked is handed straight to the top bar, so closing the screen is
 * left to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectScreen(
    modifier: Modifier = Modifier,
    viewModel: ConnectViewModel,
    onCloseClicked: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates are not collected while the screen is in the background.
    val state by viewModel.connectUiState.collectAsStateWithLifecycle()
    // The size chosen here is 184dp on tablets and 34dp otherwise. It sets the top bar height and
    // is used again further down as the form's left and right padding.
    val topBarHeight = if (FtvUtils.isTablet()) 184.dp else 34.dp
    val topPaddingValues = if (FtvUtils.isTablet()) 48.dp else 0.dp
    // The same scroll behaviour object goes both to the Scaffold's nestedScroll modifier and to
    // TopBar. Without the nestedScroll connection, scrolling the form would never reach the bar,
    // and the bar would not collapse.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerEnabled)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = topPaddingValues),
        topBar = {
            TopBar(
                modifier = Modifier,
                palmaresHeight = topBarHeight,
                scrollBehavior = scrollBehavior,
                onCloseClicked = onCloseClicked
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(FtvTheme.colors.bgNeutralWeakerEnabled),
                contentAlignment = Alignment.TopStart
            ) {
                // While isLoading is true, the centred loader replaces the whole form, so none of
                // the fields or buttons can be reached during that time.
                if (state.isLoading) {
                    Loader(
                        modifier = Modifier.align(Alignment.Center),
                    )
                } else {
                    // Reusing topBarHeight as side padding gives 184dp on each side on a tablet
                    // and 34dp on each side on a phone.
                    val paddingValue = topBarHeight
                    // The top inset comes from the Scaffold's innerPadding so the first item
                    // starts below the top bar. The bottom padding is zero, which lets the content
                    // run to the bottom edge.
                    val innerPaddingValues = PaddingValues(
                        start = paddingValue,
                        end = paddingValue,
                        top = innerPadding.calculateTopPadding(),
                        bottom = 0.dp
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPaddingValues)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Header(
                            title = stringResource(R.string.ftv_login_title)
                        )
                        // remember(viewModel) keeps one function reference per view model across
                        // recompositions. ConnectContent then receives equal callback parameters
                        // each time and can skip recomposing when only the state is unchanged. The
                        // references are rebuilt only if a different view model is passed in.
                        val onEmailValueChanged = remember(viewModel) { viewModel::onEmailValueChanged }
                        val onPasswordValueChanged = remember(viewModel) { viewModel::onPasswordValueChanged }
                        val onPasswordForgottenClicked = remember(viewModel) { viewModel::onPasswordForgottenClicked }
                        val onConnectClicked = remember(viewModel) { viewModel::onConnectClicked }
                        val onSignupClicked = remember(viewModel) { viewModel::onSignupClicked   }
                        ConnectContent(
                            state = state,
                            onEmailChanged = onEmailValueChanged,
                            onPasswordChanged = onPasswordValueChanged,
                            onPasswordForgottenClicked = onPasswordForgottenClicked,
                            onConnectClicked = onConnectClicked,
                            onSignupClicked = onSignupClicked,
                        )
                        CguFooter()

                        Spacer(modifier = Modifier.weight(1f))
                        // The success snackbar is placed at the end of the scrolling column and
                        // stays there for as long as state.isSuccess remains true.
                        if (state.isSuccess) {
                            BottomSnackBarAlert(
                                type = SnackBarType.Success(),
                                text = stringResource(id = R.string.ftv_login_snackbar_success_text),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Preview that renders only ConnectContent, with a default ConnectUiState and callbacks that do
 * nothing, so no view model is needed.
 */
@Preview
@Composable
private fun ConnectContentPreview() {
    ConnectContent(
        state = ConnectUiState(),
        onEmailChanged = { /* Empty as default value */},
        onPasswordChanged = { /* Empty as default value */ },
        onPasswordForgottenClicked = { /* Empty as default value */ },
        onConnectClicked = { /* Empty as default value */ },
        onSignupClicked = { /* Empty as default value */ }
    )
}

/**
 * Stateless form body. Every value it shows comes from state, and every change is reported through
 * a callback rather than stored here.
 */
@Composable
private fun ConnectContent(
    state: ConnectUiState,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPasswordForgottenClicked: () -> Unit,
    onConnectClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    val autofillManager = LocalAutofillManager.current
    // The lambda is remembered with all three of its keys, so it is rebuilt only when one of them
    // changes. Autofill is committed first, so the entered credentials are offered for saving
    // before focus is cleared and the connect request runs. The safe call skips that commit when
    // no autofill manager is present.
    val onSubmit = remember(focusManager, autofillManager, onConnectClicked) {
        {
            autofillManager?.commit()
            focusManager.clearFocus()
            onConnectClicked()
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )  {
        // A null warningAlertUiState passes null, and then no warning is shown. When a warning is
        // present, it is converted into the field's WarningAlertUiState. The firstButton slot
        // draws a ButtonLabel only when firstButtonLabel, a string resource id, is set; otherwise
        // the slot stays empty.
        EmailTextField(
            value = state.email,
            errorMessage = state.emailError,
            isValid = state.isValidEmail,
            warningAlert = state.warningAlertUiState?.let { warningAlert ->
                WarningAlertUiState(
                    message = warningAlert.message,
                    onCloseAction = warningAlert.onCloseAction,
                    firstButton = {
                        warningAlert.firstButtonLabel?.let { buttonLabelRes ->
                            val onButtonLabelClick = warningAlert.firstButtonAction
                            ButtonLabel(
                                text = stringResource(id = buttonLabelRes),
                                backgroundColor = FtvTheme.colors.bgWarningStrongerEnabled,
                                textColor = FtvTheme.colors.fgWarningStrongerEnabled,
                                textStyle = FtvTheme.typography.bodyMediumRegular,
                                onClick = onButtonLabelClick
                            )
                        }
                    }
                )
            },
            onValueChange = onEmailChanged
        )

        // ImeAction.Done puts a Done key on the keyboard. Its onDone handler calls the same
        // onSubmit as the connect button, so pressing Done behaves exactly like tapping the
        // button. The wrapper is remembered on onSubmit to keep it stable between recompositions.
        PasswordTextField(
            modifier = Modifier.padding(top = 12.dp),
            text = state.password,
            errorRes = state.passwordError,
            isValid = state.isValidPassword,
            passwordUiState = state.passwordRulesUiState,
            onPasswordValueChanged = onPasswordChanged,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            actions = KeyboardActions(onDone = remember(onSubmit) { { onSubmit() } })
        )
        Spacer(modifier = Modifier.height(24.dp))

        // accountError is a string resource id. The error text and its own 24dp spacer appear only
        // when it is non-null, so there is no extra gap when there is no account error.
        state.accountError?.let {
            Text(
                text = stringResource(id = it),
                color = colorResource(id = R.color.new_ftv_login_error_color),
                style = FtvTheme.typography.labelMediumRegular
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Tapping the forgotten password text only calls onPasswordForgottenClicked. Any
        // navigation that follows is handled by the view model.
        UnderlinedText(
            modifier = Modifier.clickable(onClick = onPasswordForgottenClicked),
            style = FtvTheme.typography.hyperlinkMediumNormal,
            textColor = FtvTheme.colors.fgNeutralStrongestStatic,
            text = stringResource(R.string.ftv_login_forgotten_password)
        )

        ExtendableCguCard(
            modifier = Modifier.padding(top = 24.dp),
            title = stringResource(id = R.string.ftv_login_register_use_title),
            text = stringResource(id = R.string.ftv_login_cgu)
        )


        // The button submits through onSubmit rather than calling onConnectClicked directly, so
        // autofill is committed and focus is cleared first.
        ButtonLabel(
            text = stringResource(R.string.ftv_login_connect_button_title),
            modifier = Modifier.padding(top = 24.dp),
            onClick = onSubmit
        )

        Spacer(modifier = Modifier.height(24.dp))
        // The text fills the width and is centred. Because the padding is applied before
        // clickable, the 12dp vertical padding sits outside the area that responds to taps.
        UnderlinedText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clickable(onClick = onSignupClicked),
            textAlign = TextAlign.Center,
            style = FtvTheme.typography.hyperlinkLargeRegular,
            textColor = FtvTheme.colors.fgNeutralStrongestStatic,
            text = stringResource(R.string.ftv_login_connect_register_title)
        )
    }
}
