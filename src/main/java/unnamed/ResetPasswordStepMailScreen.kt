/*
 * Renders the email step of a password reset flow in Compose, driven entirely by a view model's UI
 * state flow. The public screen collects that state, then shows either a centered loader or a
 * scrollable column with a header followed by the success confirmation or the email form. Every
 * user action is forwarded to a view model method reference, so the composables keep no state of
 * their own beyond scroll position, app bar scroll behavior and focus. Spacing switches between a
 * phone and a tablet layout.
 */
package unnamed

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun ResetPasswordStepMailScreen(
    modifier: Modifier = Modifier,
    viewModel: ResetPasswordViewModel,
) {
    // Each new emission recomposes the screen, and collection pauses while the lifecycle is below
    // started, so updates sent while in the background show up on return.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // A tablet gets 184dp side padding and a 48dp top offset, while a phone gets 32dp and no
    // offset.
    val horizontalPadding = if (AppEnvironment.isTablet()) 184.dp else 32.dp
    val verticalPadding = if (AppEnvironment.isTablet()) 48.dp else 0.dp
    // The same instance must reach both the nestedScroll modifier and the top bar, so scrolling
    // the column hides the bar and any downward scroll brings it back.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = verticalPadding),
        topBar = {
            TopBarContent(
                modifier = Modifier,
                horizontalPadding = horizontalPadding,
                scrollBehavior = scrollBehavior,
                onBackPressed = viewModel::onBackClicked,
            )
        },
        content = { paddingValues ->
            // Only the top inset comes from the scaffold; the sides use the screen's horizontal padding.
            val adjustedPadding = PaddingValues(
                start = horizontalPadding,
                top = paddingValues.calculateTopPadding(),
                end = horizontalPadding,
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background),
                contentAlignment = Alignment.TopStart,
            ) {
                // Loading takes priority over both success and error, so the form and header are
                // fully replaced by the loader while a request runs.
                if (uiState.isLoading) {
                    Loader(modifier = Modifier.align(Alignment.Center))
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(adjustedPadding)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Header(text = stringResource(PasswordStrings.resetPasswordTitle))
                        // Only the body swaps on success, while the header and bottom spacer stay
                        // in both states.
                        if (uiState.isSuccess) {
                            SuccessContent(uiState.email)
                        } else {
                            DefaultContent(
                                uiState = uiState,
                                onRegisterClick = viewModel::onRegisterClicked,
                                onSendEmailClick = viewModel::onSendEmailClicked,
                                onHideErrorClick = viewModel::onHideErrorClicked,
                                onEmailChanged = viewModel::onEmailValueChanged,
                            )
                        }
                        VerticalSpacer()
                    }
                }
            }
        },
    )
}

/**
 * Shown after the email was sent; the snackbar text is the sent message, a space, then the
 * address, and it has no action or icon.
 */
@Composable
private fun SuccessContent(email: String) {
    snackBar(
        style = SnackbarStyle.Success(icon = null),
        msg = stringResource(PasswordStrings.emailSentMessage) + " $email",
    )

    Text(
        text = stringResource(PasswordStrings.emailSentInfo),
        style = AppTheme.typography.body,
        color = AppTheme.colors.textSecondary,
    )

    ExtendableCguCard(
        title = stringResource(PasswordStrings.cguTitle),
        body = stringResource(PasswordStrings.cguBody),
    )
}

/**
 * The editable form, which reads the email, hint, error and snackbar values from uiState and
 * reports changes only through the passed callbacks.
 */
@Composable
private fun DefaultContent(
    uiState: ResetPasswordUiState,
    onRegisterClick: () -> Unit,
    onSendEmailClick: () -> Unit,
    onHideErrorClick: () -> Unit,
    onEmailChanged: (String) -> Unit,
) {
    // Read during composition so the send button's click lambda can still use it.
    val focusManager = LocalFocusManager.current

    EmailInput(
        email = uiState.email,
        hintRes = uiState.emailHintRes,
        supportingText = uiState.errorState?.let {
            // Built only when errorState is non-null, otherwise the input gets no supporting text;
            // the inner button is added only if the error also carries a messageRes.
            SupportingText(
                messageRes = it.titleRes,
                onClick = it.onAction,
                style = it.style,
                content = {
                    it.messageRes?.let { messageRes ->
                        PrimaryButton(
                            text = stringResource(messageRes),
                            onClick = it.onClick,
                        )
                    }
                },
            )
        },
        onEmailChanged = onEmailChanged,
    )

    // Shown only while snackbarMessageRes is set; its action forwards to the hide error callback.
    uiState.snackbarMessageRes?.let {
        snackBar(
            style = SnackbarStyle.Error(),
            msg = stringResource(it),
            action = onHideErrorClick,
        )
    }
    ExtendableCguCard(
        title = stringResource(PasswordStrings.cguTitle),
        body = stringResource(PasswordStrings.cguBody),
    )

    // Focus is cleared before the send callback, so the keyboard closes and the field stops
    // editing before the request starts.
    PrimaryButton(
        text = stringResource(PasswordStrings.sendEmailButton),
        contentColor = AppTheme.colors.onPrimary,
        backgroundColor = AppTheme.colors.primary,
        textStyle = AppTheme.typography.button,
        onClick = {
            focusManager.clearFocus()
            onSendEmailClick()
        },
    )

    // The full width row with 12dp vertical padding is clickable, which gives the register link a
    // larger touch target than its text.
    UnderlinedText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = 12.dp,
            )
            .clickable(enabled = true, onClick = onRegisterClick),
        style = AppTheme.typography.link,
        color = AppTheme.colors.link,
        text = stringResource(PasswordStrings.registerLink),
        textAlign = TextAlign.Center,
    )
}
