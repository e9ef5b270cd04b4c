/*
 * Renders a sign-in form whose state comes from ConnectViewModel.formState. ConnectScreen sets up
 * the scaffold, collapsing top bar and size-dependent padding, then shows either a centered loader
 * or a scrolling form column. Content draws the inputs, links and buttons, and passes each user
 * event to a view-model method given as a function reference. The Done key on the password field
 * and the connect button share one lambda, so autofill commit and focus clearing always run before
 * the connect callback.
 */
package unnamed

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Entry composable for the screen. Its layout depends on AppEnvironment.isTablet() and on the
 * loading and snackbar flags in the collected state, and each recomposition follows a new
 * formState value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectScreen(
    modifier: Modifier = Modifier,
    viewModel: ConnectViewModel,
    onCloseClicked: () -> Unit,
) {
    // The flow is collected only while the lifecycle is at least STARTED, so no state updates
    // arrive in the background.
    val uiState by viewModel.formState.collectAsStateWithLifecycle()

    // The same horizontal padding goes to the top bar and the form, so their edges line up: 184.dp
    // on tablets, 34.dp otherwise.
    val horizontalPadding = if (AppEnvironment.isTablet()) 184.dp else 34.dp
    // Applied to the whole scaffold, so on tablets both the bar and the content start 48.dp lower;
    // on phones nothing is added.
    val topBarBottomPadding = if (AppEnvironment.isTablet()) 48.dp else 0.dp
    // Its nestedScrollConnection is attached to the scaffold below, so scrolling the form can hide
    // or reveal the top bar.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = topBarBottomPadding),
        topBar = {
            TopBarContent(
                modifier = Modifier,
                horizontalPadding = horizontalPadding,
                scrollBehavior = scrollBehavior,
                onCloseClicked = onCloseClicked
            )
        }
    ) { contentPadding ->
        val paddingContentValues =
            PaddingValues(
                start = horizontalPadding,
                top = contentPadding.calculateTopPadding(),
                end = horizontalPadding
            )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(FtvTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, the form column is removed from composition. Its remembered scroll
            // state is then discarded, and the form reopens at the top once loading ends.
            if (uiState.isLoading) {
                Loader(
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                // Only the scaffold's top inset is taken from contentPadding; no bottom padding is
                // applied, so the column runs to the bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingContentValues)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Header(
                        title = stringResource(PasswordStrings.connectTitle)
                    )

                    Content(
                        uiState = uiState,
                        onEmailChanged = viewModel::onEmailValueChanged,
                        onPasswordChanged = viewModel::onPasswordValueChanged,
                        onPasswordForgotten = viewModel::onPasswordForgottenClicked,
                        onConnectClicked = viewModel::onConnectClicked,
                        onSignupClicked = viewModel::onSignupClicked
                    )
                    VerticalSpacer()

                    Spacer(Modifier.weight(1f))

                    // The snackbar is placed at the end of the scrolling column, so it scrolls
                    // with the form instead of floating above it.
                    if (uiState.isSnackbarVisible) {
                        bottomSnackBarAlert(
                            style = SnackbarStyle.Alert(),
                            text = stringResource(PasswordStrings.snackbarMessage),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless body of the form. It reads fields from SignInUiState and reports changes and clicks
 * through the callbacks only, so all validation and navigation happen in the caller.
 */
@Composable
private fun Content(
    uiState: SignInUiState,
    onEmailChanged: (value: String) -> Unit,
    onPasswordChanged: (value: String) -> Unit,
    onPasswordForgotten: () -> Unit,
    onConnectClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    // The autofill manager can be absent, hence the safe call in onDone; the focus manager is
    // always provided.
    val autofillManager = LocalAutofillManager.current
    // Commits autofill data and hides the keyboard before connecting
    val onDone = {
        autofillManager?.commit()
        focusManager.clearFocus()
        onConnectClicked()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EmailInput(
            text = uiState.email,
            placeholder = uiState.emailPlaceholder,
            isError = uiState.isEmailError,
            errorState = uiState.emailErrorState?.run {
                ErrorState(
                    title = this.title,
                    onClick = this.onClick,
                    action = {
                        actionLabel?.run {
                            PrimaryButton(
                                label = stringResource(this),
                                contentColor = FtvTheme.colors.onErrorContainer,
                                containerColor = FtvTheme.colors.errorContainer,
                                textStyle = FtvTheme.typography.buttonLabel,
                                onClicked = onActionClicked
                            )
                        }
                    }
                )
            },
            onValueChanged = onEmailChanged
        )
        // ImeAction.Done together with the onDone keyboard action lets the keyboard's Done key
        // sign in the same way the connect button does.
        PasswordTextField(
            value = uiState.password,
            placeholder = uiState.passwordPlaceholder,
            isError = uiState.isPasswordError,
            modifier = Modifier.padding(top = 12.dp),
            action = uiState.passwordAction,
            onValueChanged = onPasswordChanged,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDone() }
            )
        )
        Spacer(Modifier.height(24.dp))
        // errorMessage is a string resource id. When it is null, neither the text nor its trailing
        // spacer is composed, so the gap above the forgotten-password link stays at 24.dp instead
        // of 48.dp.
        uiState.errorMessage?.let { labelStringRes ->
            Text(
                text = stringResource(labelStringRes),
                color = colorResource(ColorIds.errorText),
                style = FtvTheme.typography.errorText
            )
            Spacer(Modifier.height(24.dp))
        }
        UnderlinedText(
            text = stringResource(PasswordStrings.passwordForgotten),
            style = FtvTheme.typography.link,
            color = FtvTheme.colors.link,
            modifier = Modifier
                .clickable(
                    enabled = true,
                    onClick = onPasswordForgotten
                )
        )
        ExtendableCguCard(
            cardTitle = stringResource(PasswordStrings.cguTitle),
            cardText = stringResource(PasswordStrings.cguText),
            modifier = Modifier.padding(top = 24.dp),
        )
        // Uses the same onDone as the keyboard action, so a button tap also commits autofill and
        // clears focus first.
        PrimaryButton(
            label = stringResource(PasswordStrings.connect),
            modifier = Modifier.padding(top = 24.dp),
            onClicked = onDone
        )
        Spacer(Modifier.height(24.dp))
        // Because clickable comes after padding, the touch area covers only the text row inside
        // the 12.dp bands, not the padding itself.
        UnderlinedText(
            text = stringResource(PasswordStrings.signup),
            style = FtvTheme.typography.signupLink,
            color = FtvTheme.colors.link,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clickable(enabled = true, onClick = onSignupClicked)
        )
    }
}
