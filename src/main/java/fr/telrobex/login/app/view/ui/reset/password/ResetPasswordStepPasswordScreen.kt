/*
 * Renders the new-password step of the reset-password flow from the view model's UI state,
 * redrawing whenever that state changes. While loading it shows only a centred loader. Otherwise
 * it shows a scrolling column with a header, the password form and a footer. Snackbars for
 * warnings, server errors and success are laid over the bottom of the screen. User actions (close,
 * password edits, submit, hiding an error) go to the view model, which updates the state that
 * drives the next recomposition; DefaultContent receives only that state and the callbacks.
 */
package fr.telrobex.login.app.view.ui.reset.password

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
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
import fr.telrobex.login.app.view.ui.common.inputtextfield.PasswordTextField
import fr.telrobex.login.app.view.ui.common.snackbar.BottomSnackBarAlert
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarWithButtons
import fr.telrobex.login.app.view.ui.reset.ResetPasswordUiState
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel

/**
 * The opt-in is needed for TopAppBarDefaults.enterAlwaysScrollBehavior, which Material 3 marks as
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordStepPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: ResetPasswordViewModel,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED; every
    // `.value` read below subscribes this composition to state changes.
    val resetUiState = viewModel.resetUiState.collectAsStateWithLifecycle()
    // Gives 184dp side padding on tablets and 32dp on phones; the same value is also passed to
    // TopBar as palmaresHeight.
    val contentHorizontalPadding = if (FtvUtils.isTablet()) 184.dp else 32.dp
    // Adds a 48dp top offset to the whole Scaffold on tablets and none on phones.
    val ftvPadding = if (FtvUtils.isTablet()) 48.dp else 0.dp
    // With enterAlways, the app bar collapses as content scrolls up and returns on any downward
    // scroll; it only reacts because the Scaffold modifier attaches its nestedScrollConnection.
    val appBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(color = FtvTheme.colors.bgNeutralWeakerEnabled)
            .nestedScroll(appBarScrollBehavior.nestedScrollConnection)
            .padding(top = ftvPadding),
        topBar = {
            TopBar(
                modifier = Modifier,
                palmaresHeight = contentHorizontalPadding,
                scrollBehavior = appBarScrollBehavior,
                onCloseClicked = { viewModel.onBackClicked() }
            )
        }
    ) { innerPadding ->

        Box(
            Modifier
                .fillMaxSize()
                .background(color = FtvTheme.colors.bgNeutralWeakerEnabled),
            contentAlignment = Alignment.TopStart
        ) {

            // The form is replaced entirely while loading, but the snackbar checks below sit
            // outside this if/else, so alerts can still appear over the loader.
            if (resetUiState.value.isLoading) {
                Loader(
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {

                // Only the Scaffold's top inset is used, clearing the app bar; bottom is 0dp, so
                // the column runs to the screen edge under any snackbar.
                val updatedPadding = PaddingValues(
                    start = contentHorizontalPadding,
                    top = innerPadding.calculateTopPadding(),
                    end = contentHorizontalPadding,
                    bottom = 0.dp
                )

                // Because DefaultContent emits its three children straight into this Column, the
                // 24dp spacing also applies between the field, the card and the button.
                // verticalScroll keeps the footer reachable on short screens.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(updatedPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Header(
                        title = stringResource(id = R.string.ftv_login_reset_new_password_title),
                    )

                    DefaultContent(
                        state = resetUiState.value,
                        onResetPasswordClick = { viewModel.onResetPasswordClicked() },
                        onPasswordChange = { viewModel.onPasswordValueChanged(it) },
                    )

                    CguFooter()
                }
            }

            // A warning alert is shown only if it has a first-button action, and it takes
            // precedence over serverError, so at most one of these two snackbars appears.
            val alert = resetUiState.value.warningAlert
            // A null message or button label resource is rendered as an empty string rather than
            // skipped.
            if (alert?.firstButtonAction != null) {
                SnackBarWithButtons(
                    modifier = Modifier.align(Alignment.BottomStart),
                    text = alert.message?.let { stringResource(it) } ?: "",
                    buttons = listOf(
                        {
                            // The first button's action was checked non-null in the condition
                            // above.
                            ButtonLabel(
                                text = alert.firstButtonLabel?.let { stringResource(it) } ?: "",
                                onClick = alert.firstButtonAction!!
                            )
                        },
                        {
                            // The close handler reads warningAlert from the state at click time
                            // instead of the captured alert, so it runs the current onCloseAction,
                            // and does nothing if the alert has already been cleared.
                            ButtonLabel(
                                text = stringResource(R.string.dummy_to_close),
                                backgroundColor = Color.Transparent,
                                borderColor = alert.snackBarType?.secondaryButtonBorderColor,
                                textColor = FtvTheme.colors.fgNeutralStrongestEnabled,
                                textStyle = FtvTheme.typography.bodyMediumRegular,
                                onClick = { resetUiState.value.warningAlert?.onCloseAction?.invoke() }
                            )
                        }
                    )
                )
            } else if (resetUiState.value.serverError != null) {
                // serverError holds a string resource id; tapping the snackbar asks the view model
                // to hide the error.
                BottomSnackBarAlert(
                    type = SnackBarType.Error(),
                    text = stringResource(resetUiState.value.serverError!!),
                    modifier = Modifier.align(Alignment.BottomStart),
                    onClick = { viewModel.onHideErrorClicked() }
                )
            }
            // The success snackbar is checked independently of the branches above, so it can show
            // at the same time as a warning or error, and it has no click handler.
            if (resetUiState.value.isSuccess) {
                BottomSnackBarAlert(
                    type = SnackBarType.Success(),
                    text = stringResource(R.string.ftv_login_snackbar_reset_password_success_text),
                    modifier = Modifier.align(Alignment.BottomStart),
                )
            }
        }
    }
}

@Composable
private fun DefaultContent(
    state: ResetPasswordUiState,
    onResetPasswordClick: () -> Unit,
    onPasswordChange: (String) -> Unit,
) {

    // Used to clear focus, and so dismiss the keyboard, when the reset button is pressed.
    val focusManager = LocalFocusManager.current

    val password = state.password
    val passwordError = state.passwordError
    // The error is shown only for a non-blank password. For example, an empty field that still has
    // a passwordError stays marked valid.
    val isError = state.passwordError != null && password.isNotBlank()

    // The NewPassword content type, set both in semantics and through the type parameter, lets
    // autofill treat this as a new password rather than a saved one.
    PasswordTextField(
        text = password,
        errorRes = passwordError,
        isValid = !isError,
        modifier = Modifier
            .padding(top = 12.dp)
            .semantics { contentType = ContentType.NewPassword },
        onPasswordValueChanged = onPasswordChange,
        passwordUiState = state.passwordRulesUiState,
        options = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next
        ),
        type = ContentType.NewPassword,
    )

    ExtendableCguCard(
        title = stringResource(R.string.ftv_login_register_use_title),
        text = stringResource(R.string.ftv_login_cgu),
    )

    // Focus is cleared before the reset callback, so the keyboard closes before the view model
    // starts the request.
    ButtonLabel(
        text = stringResource(R.string.ftv_login_ok_button_reset),
        textColor = FtvTheme.colors.fgAccentStrongestEnabled,
        backgroundColor = FtvTheme.colors.bgAccentStrongerEnabled,
        textStyle = FtvTheme.typography.labelLargeRegular,
        onClick = {
            focusManager.clearFocus()
            onResetPasswordClick.invoke()
        }
    )
}
