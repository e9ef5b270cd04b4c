/*
 * Renders the new-password step of a password reset flow in Compose, driven entirely by a
 * ResetPasswordViewModel. The top-level screen collects the view model's UI state, picks paddings
 * by device type and builds a Scaffold whose top bar and body share one side padding and one
 * scroll behavior. The body shows either a loader or the password form, then overlays error and
 * restart snackbars on top of either. User actions go back as view model method references or as
 * callbacks carried inside the error state.
 */
package unnamed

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
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun ResetPasswordStepPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: ResetPasswordViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the whole screen.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val environment = AppEnvironment
    // Tablets get 184dp side margins and a 48dp top offset, phones 32dp and none; the same side
    // padding goes to both the top bar and the body so their edges line up.
    val sidePadding = if (environment.isTablet) {
        184.dp
    } else {
        32.dp
    }
    val topPadding = if (environment.isTablet) {
        48.dp
    } else {
        0.dp
    }
    // The Scaffold's nestedScroll below receives scroll events from the body's verticalScroll, so
    // the top bar hides on scroll up and comes back on any scroll down.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.background)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = topPadding),
        topBar = {
            TopBar(
                viewModel = viewModel,
                sidePadding = sidePadding,
                scrollBehavior = scrollBehavior,
            )
        },
    ) { innerPadding ->
        ScreenBody(
            contentPadding = innerPadding,
            modifier = Modifier,
            sidePadding = sidePadding,
            state = state,
            viewModel = viewModel,
        )
    }
}

@Composable
private fun TopBar(
    viewModel: ResetPasswordViewModel,
    sidePadding: Dp,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    TopBarContent(
        modifier = Modifier,
        sidePadding = sidePadding,
        scrollBehavior = scrollBehavior,
        backAction = viewModel::onBackClicked,
    )
}

@Composable
private fun ScreenBody(
    contentPadding: PaddingValues,
    modifier: Modifier,
    sidePadding: Dp,
    state: ResetPasswordUiState,
    viewModel: ResetPasswordViewModel,
) {
    // Only the Scaffold's top inset is kept; its bottom and horizontal insets are replaced by the
    // side padding, e.g. on a phone start and end are 32dp and top is the top bar height.
    val bodyContentPadding = PaddingValues(
        top = contentPadding.calculateTopPadding(),
        start = sidePadding,
        end = sidePadding,
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // While loading, the form is not composed at all, but the snackbars below are outside this
        // branch and can still show over the loader.
        if (state.isLoading) {
            Loader(modifier = modifier.align(Alignment.Center))
        } else {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(bodyContentPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Header(title = stringResource(PasswordStrings.pageTitle))
                DefaultContent(
                    uiState = state,
                    onResetPasswordClicked = viewModel::onResetPasswordClicked,
                    onPasswordValueChanged = viewModel::onPasswordValueChanged,
                )
                VerticalSpacer()
            }
        }
        // An error state with an action takes priority over the general error; an error state
        // without onAction falls through to the general error check. The restart warning is
        // checked separately and can appear alongside either, at the same bottom-start position.
        if (state.errorState?.onAction != null) {
            snackBarWithButtons(
                modifier = Modifier.align(Alignment.BottomStart),
                content = listOf(
                    {
                        // The non-null assertion relies on the onAction check above; a missing
                        // label resource yields an empty label.
                        PrimaryButton(
                            label = state.errorState?.actionLabelRes?.let { stringResource(it) }.orEmpty(),
                            onClick = state.errorState?.onAction!!,
                        )
                    },
                    {
                        // The dismiss button has a transparent container and takes its background
                        // color from the error state's style, if any.
                        PrimaryButton(
                            label = stringResource(PasswordStrings.dismissLabel),
                            onClick = { state.errorState?.onDismiss() },
                            containerColor = Color.Transparent,
                            contentColor = FtvTheme.colors.onError,
                            textStyle = FtvTheme.typography.caption,
                            buttonBackgroundColor = state.errorState?.style?.backgroundColor,
                        )
                    },
                ),
                message = state.errorState?.messageRes?.let { stringResource(it) }.orEmpty(),
            )
        } else if (state.generalErrorRes != null) {
            // The non-null assertion is guarded by the else-if condition; dismissing asks the view
            // model to hide the error.
            bottomSnackBarAlert(
                style = SnackbarStyle.Error(),
                message = stringResource(state.generalErrorRes!!),
                modifier = Modifier.align(Alignment.BottomStart),
                onDismissed = viewModel::onHideErrorClicked,
            )
        }
        // No dismiss callback is given, so this warning stays until the state clears
        // showRestartMessage.
        if (state.showRestartMessage) {
            bottomSnackBarAlert(
                style = SnackbarStyle.Warning(),
                message = stringResource(PasswordStrings.restartMessage),
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}

@Composable
private fun DefaultContent(
    uiState: ResetPasswordUiState,
    onResetPasswordClicked: () -> Unit,
    onPasswordValueChanged: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val password = uiState.password
    val passwordError = uiState.passwordErrorRes
    // The error look needs both an error resource and a non-blank password: an empty field with an
    // error is not flagged, while "abc" with an error is.
    PasswordTextField(
        password = password,
        validationErrorRes = passwordError,
        isError = passwordError != null && !password.isBlank(),
        modifier = Modifier
            .padding(top = 12.dp)
            .semantics {
                // Marking the field as a new password, here and through contentTypes, tells
                // autofill services that this is not an existing credential.
                contentType = ContentType.NewPassword
            },
        fieldState = uiState.fieldState,
        onPasswordChanged = onPasswordValueChanged,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
        ),
        contentTypes = ContentType.NewPassword,
    )
    ExtendableCguCard(
        summary = stringResource(PasswordStrings.cguTitle),
        description = stringResource(PasswordStrings.cguDescription),
    )
    // Clearing focus first hides the keyboard before the reset request is triggered.
    PrimaryButton(
        label = stringResource(PasswordStrings.submitLabel),
        onClick = {
            focusManager.clearFocus()
            onResetPasswordClicked()
        },
        containerColor = FtvTheme.colors.primary,
        contentColor = FtvTheme.colors.onPrimary,
        textStyle = FtvTheme.typography.button,
    )
}
