/*
 * Builds a TV login screen in Compose. ConnectScreen collects the view model's UI state and passes
 * it, together with the model's callbacks, to a stateless content composable, so previews can
 * drive the same layout with fixed state. The content shows one of three things: a success view, a
 * loader over the title, or the email and password form with its two buttons. User input goes up
 * through the callbacks, and the model's next state comes back down to drive the error text, field
 * error flags, password masking and focus. Focus moves through FocusRequesters inside
 * LaunchedEffects, which run after composition, so the nodes they target are already attached.
 */
package fr.telrobex.login.tv.view.connect

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.design.base.ErrorText
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.base.Title
import fr.telrobex.login.tv.design.icon.ButtonIcon
import fr.telrobex.login.tv.design.inputfield.INPUT_FIELD_WIDTH
import fr.telrobex.login.tv.design.inputfield.InputField
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.design.model.Icon
import fr.telrobex.login.tv.design.model.rememberValue
import fr.telrobex.login.tv.di.ConnectViewModelFactory
import fr.telrobex.login.tv.view.common.Loader
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconSize
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginInputTextFieldState

/**
 * Entry point for the screen. The default model comes from viewModel with a factory built from the
 * local context, so recompositions keep getting the same ViewModel instance from its owner instead
 * of constructing a new one.
 */
@Composable
fun ConnectScreen(
    modifier: Modifier = Modifier,
    model: ConnectViewModel = viewModel(factory = ConnectViewModelFactory(LocalContext.current))
) {
    // Reading through the delegate recomposes this function on each new state emission. Collection
    // is tied to the lifecycle and pauses while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Bound method references are passed, so the content never touches the model directly and the
    // preview below can supply empty lambdas instead.
    ConnectScreenContent(
        modifier,
        uiState,
        model::onEmailValueChanged,
        model::onPasswordValueChanged,
        model::onPasswordVisibilityChange,
        model::onConfirmButtonClick,
        model::onForgottenPasswordButtonClick
    )

    // With a Unit key, the effect runs once each time ConnectScreen enters composition and not on
    // recomposition. Leaving and re-entering the composition calls sendTemplatePage again.
    LaunchedEffect(key1 = Unit) {
        model.sendTemplatePage()
    }

}

@Composable
private fun ConnectScreenContent(
    modifier: Modifier = Modifier,
    state: ConnectUiState,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onToggle: () -> Unit,
    onConfirm: () -> Unit,
    onForgottenPassword: () -> Unit
) {
    MainContainer(modifier = modifier.fillMaxSize()) {
        // The success flag is checked first, so when both isSuccessVisible and isLoading are true,
        // only the success view is shown.
        if (state.isSuccessVisible) {
            ConnectionSuccess(Modifier.align(Alignment.Center))
        } else {
            // The loader Box is composed before the Column, so the Column draws on top of it and
            // the title stays visible while the centered loader spins behind.
            if (state.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Loader()
                }
            }
            Column(
                modifier = Modifier.padding(AppTheme.spacings.aroundSectionSm),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp8xl),
                horizontalAlignment = Alignment.Start
            ) {
                Title(
                    text = stringResource(id = R.string.connect_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.spacings.aroundComp6xl)
                )
                // The form is removed from composition while loading, which drops its remembered
                // focus requesters. When it comes back with a non-null error, its error effect
                // runs again.
                if (!state.isLoading) {
                    ConnectContent(
                        state = state,
                        onEmailChanged = onEmailChanged,
                        onPasswordChanged = onPasswordChanged,
                        onToggle = onToggle,
                        onConfirm = onConfirm,
                        onForgottenPassword = onForgottenPassword
                    )
                }
            }
        }
    }
}

@Composable
fun ConnectionSuccess(modifier: Modifier = Modifier) {
    // Remembered so the same requester stays attached to the focusable column across
    // recompositions. The effect at the end of this function uses it to put D-pad focus on the
    // message.
    val focusRequester = remember { FocusRequester() }
    MainContainer(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .focusRequester(focusRequester)
                .focusable()
                .semantics(true) {},
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spacings.betweenSectionSm,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val mapping: String = stringResource(id = R.string.connect_success_message)
            // The same key has to be used for the appended placeholder and for the inlineContent
            // map entry, otherwise the slot at the end of the message renders nothing.
            val inlineContentId = "imageId"
            val connectSuccessMessage = remember {
                buildAnnotatedString {
                    append(mapping)
                    appendInlineContent(inlineContentId)
                }
            }
            // Reserves a 100 by 17 sp slot after the message text, vertically centered on the
            // line, and draws a ConnectionSuccessLoader into it.
            val inlineContent = remember {
                mapOf(
                    inlineContentId to InlineTextContent(
                        Placeholder(
                            width = 100.sp,
                            height = 17.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        ),
                        { ConnectionSuccessLoader() }
                    )
                )
            }
            // A second loader, separate from the inline one, sits above the message and is spaced
            // from it by betweenSectionSm.
            ConnectionSuccessLoader()
            Text(
                text = connectSuccessMessage,
                color = AppTheme.colorScheme.textColorPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headlineTitle3,
                inlineContent = inlineContent
            )
        }
    }
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Preview sized to a 1920 by 1080 dp screen.
 */
@Preview(
    device = "spec:width=1920dp,height=1080dp"
)
@Composable
fun ConnectionSuccessPreview() {
    ConnectionSuccess()
}

@Composable
private fun ConnectContent(
    state: ConnectUiState,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onToggle: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    onForgottenPassword: () -> Unit
) {
    // Only emailFocusRequester is requested here. buttonFocusRequester is handed to ConnectButtons
    // and attached to the confirm button.
    val emailFocusRequester = remember { FocusRequester() }
    val buttonFocusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp6xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp4xl),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // error holds a string resource id, and the message row appears above the fields only
            // while it is non-null.
            state.error?.let {
                ErrorText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = it)
                )
            }
            EmailTextField(
                isError = state.email.isNotEmpty() && state.error != null,
                email = state.email,
                onEmailChanged = onEmailChanged,
                modifier = Modifier.focusRequester(emailFocusRequester),
            )
            PasswordTextField(
                isError = state.password.isNotEmpty() && state.error != null,
                password = state.password,
                passwordInClearText = state.isPasswordInClearText,
                onPasswordChanged = onPasswordChanged,
                onToggle = onToggle,
                onConfirm = onConfirm
            )
        }
        ConnectButtons(
            onConfirm = onConfirm,
            onForgottenPassword = onForgottenPassword,
            requester = buttonFocusRequester
        )
    }

    // Keyed on the error value, so this runs on entry and whenever the error changes. A new
    // non-null error sends focus back to the email field. Clearing it to null, or repeating the
    // same value, moves nothing.
    LaunchedEffect(key1 = state.error) {
        if (state.error != null) {
            emailFocusRequester.requestFocus()
        }
    }

}

@Composable
private fun EmailTextField(
    modifier: Modifier = Modifier,
    isError: Boolean,
    email: String,
    onEmailChanged: (String) -> Unit,
) {
    InputField(
        onValueChange = onEmailChanged,
        placeholderText = stringResource(id = R.string.connect_email_placeholder_text),
        value = email,
        isError = isError,
        modifier = modifier
    )
}

/**
 * Password field plus visibility toggle. The Row is centered with a gap between children, and the
 * field's start padding equals the icon's maxSize plus that gap. This makes padding + field + gap
 * + icon symmetric, so the field itself stays centered.
 */
@Composable
private fun PasswordTextField(
    modifier: Modifier = Modifier,
    isError: Boolean,
    password: String,
    passwordInClearText: Boolean,
    onPasswordChanged: (String) -> Unit,
    onToggle: () -> Unit,
    onConfirm: () -> Unit
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.spacings.betweenCompLg,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val loginButtonIconSize = localLoginButtonIconSize.current
        // Shared with InputField so this composable can observe when the field gains focus and
        // shift the icon to match.
        val interactionSource = remember { MutableInteractionSource() }
        val inputModifier =
            Modifier.padding(start = loginButtonIconSize.maxSize + AppTheme.spacings.betweenCompLg)
        // Pressing Done on the on-screen keyboard submits exactly as the confirm button does.
        val keyboardActions = KeyboardActions(
            onDone = { onConfirm() }
        )
        val keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        )
        InputField(
            onValueChange = onPasswordChanged,
            placeholderText = stringResource(id = R.string.connect_password_placeholder_text),
            value = password,
            isError = isError,
            interactionSource = interactionSource,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = if (passwordInClearText) VisualTransformation.None else PasswordVisualTransformation(),
            modifier = inputModifier,
        )
        val isFocused by interactionSource.collectIsFocusedAsState()
        val isFocusedScale = localLoginInputTextFieldState.current.scaleX.rememberValue(
            isFocused,
            1F
        )
        // Shifts the icon by half of the width the input field gains when scaled on focus
        val focusedOffset = remember(isFocusedScale) {
            // A scale of 0 is treated as no shift rather than giving a negative offset of half the
            // width. With INPUT_FIELD_WIDTH at 400.dp and a scale of 1.1, the result is (440 -
            // 400) / 2 = 20.dp to the right. A scale of 1 gives 0.dp.
            if (isFocusedScale == 0F) 0.dp else
                (INPUT_FIELD_WIDTH * isFocusedScale - INPUT_FIELD_WIDTH) / 2
        }

        // The icon, its description and isActive all follow passwordInClearText. Clicking calls
        // onToggle, and the icon only changes once the model emits the flipped state.
        ButtonIcon(
            buttonType = localLoginButtonIconTypes.current.secondary,
            icon = Icon(
                iconRes = if (passwordInClearText)
                    R.drawable.ic_eye_open else R.drawable.ic_eye_closed,
                contentDescription =
                if (passwordInClearText)
                    stringResource(R.string.connect_password_icon_visible_description) else
                    stringResource(R.string.connect_password_icon_invisible_description)

            ),
            buttonSize = loginButtonIconSize,
            isActive = passwordInClearText,
            onClick = onToggle,
            modifier = Modifier.offset(x = focusedOffset),
        )
    }
}

/**
 * Forgotten password comes first as the tertiary style, and confirm comes second as primary. The
 * caller's requester is attached only to confirm, so the caller can target it.
 */
@Composable
private fun ConnectButtons(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onForgottenPassword: () -> Unit,
    requester: FocusRequester
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg)
    ) {
        ButtonLabel(
            label = stringResource(id = R.string.connect_forgotten_password_button_text),
            type = localLoginButtonLabelTypes.current.tertiary,
            onClick = onForgottenPassword,
        )
        ButtonLabel(
            label = stringResource(id = R.string.connect_validate_button_text),
            type = localLoginButtonLabelTypes.current.primary,
            onClick = onConfirm,
            modifier = Modifier.focusRequester(requester)
        )
    }

}

/**
 * isSuccessVisible is true, so the preview renders the success view, and the error and password
 * values in this state are not displayed.
 */
@Preview(
    heightDp = 540,
    widthDp = 960
)
@Composable
private fun ConnectScreenPreview() {
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val state = ConnectUiState(
        email = "",
        password = "password",
        error = R.string.login_error_mail,
        isSuccessVisible = true,
        isLoading = false
    )
    ConnectScreenContent(
        state = state,
        onEmailChanged = {},
        onPasswordChanged = {},
        onToggle = {},
        onConfirm = {},
        onForgottenPassword = {},
        modifier = Modifier.focusRequester(requester)
    )

    // Runs once: it focuses the node holding the requester, then asks the focus manager to move
    // focus one step forward from there.
    LaunchedEffect(key1 = Unit) {
        requester.requestFocus()
        focusManager.moveFocus(FocusDirection.Next)
    }
}
