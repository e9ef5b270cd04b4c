/*
 * Renders a single-line password field that masks its text unless the user has toggled it visible,
 * with a trailing icon and an optional detailed error block. PasswordTextField owns the visibility
 * flag and the focus state read from its interaction source, and passes both to
 * PasswordTrailingIcon, which picks one icon by a fixed priority. Tapping the eye icon flips the
 * shared flag, which recomposes the field with or without PasswordVisualTransformation. Text edits
 * are not stored here; they go straight to onPasswordValueChanged, so the caller must pass the new
 * text back in.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun PasswordTextField(
    text: String,
    errorMessageRes: Int?,
    showVisibilityToggle: Boolean,
    modifier: Modifier = Modifier,
    passwordUiState: FieldState,
    onPasswordValueChanged: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    contentType: ContentType = ContentType.Password
) {
    // Remembered across recompositions so the choice survives typing; it starts hidden and goes
    // back to hidden only if this composable leaves the composition.
    val isPasswordVisible = remember {
        mutableStateOf(false)
    }

    // The same source is handed to the text field, so collectIsFocusedAsState reports that field's
    // focus, which the trailing icon uses to decide between status icons and the eye toggle.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()

    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Masking is chosen again on every recomposition from isPasswordVisible, so flipping that
        // state is enough to reveal or hide the text.
        OutlinedTextField(
            value = text,
            label = stringResource(id = PasswordStrings.passwordLabel),
            modifier = modifier,
            errorMessageRes = errorMessageRes,
            visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            onValueChange = onPasswordValueChanged,
            trailingIcon = {
                PasswordTrailingIcon(
                    showVisibilityToggle,
                    passwordUiState,
                    errorMessageRes,
                    isPasswordVisible,
                    isFocused
                )
            },
            singleLine = true,
            interactionSource = interactionSource,
            contentType = contentType,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )
        // The detailed error state is shown only when no error message resource is given
        if (passwordUiState.isError() && errorMessageRes == null) {
            // Every value comes from passwordUiState, so this block shows the state the caller
            // computed rather than anything derived from the current text.
            PasswordErrorMessage(
                title = passwordUiState.title(),
                text = passwordUiState.text(),
                subtitle = passwordUiState.subtitle(),
                hint = passwordUiState.hint(),
                hasGreenCheckFilled = passwordUiState.enabled()
            )
        }
    }
}
/**
 * Shows the icon of the first matching branch: with the toggle flag on, no error and no focus, a
 * tinted valid icon; otherwise, with an error message and no focus, an error icon; otherwise a
 * clickable visible or hidden eye. While unfocused, the first two branches win, so the eye can be
 * reached then only when neither applies. Example: showVisibilityToggle true, no error, unfocused
 * gives the valid icon, and focusing the field swaps it for the eye.
 */
@Composable
private fun PasswordTrailingIcon(
    showVisibilityToggle: Boolean,
    passwordUiState: FieldState,
    errorMessageRes: Int?,
    isPasswordVisible: MutableState<Boolean>,
    isFocused: State<Boolean>
) {
    when {
        showVisibilityToggle && !passwordUiState.isError() && !isFocused.value-> {
            Icon(
                painter = painterResource(id = DrawableIds.validIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = FtvTheme.colors.primaryIconColor()
            )
        }

        errorMessageRes != null && !isFocused.value -> {
            Icon(
                painter = painterResource(id = DrawableIds.errorIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(ColorIds.errorColor)
            )
        }

        // Both eye icons flip the same flag, so tapping one shows the other on the next
        // recomposition.
        isPasswordVisible.value -> {
            Icon(
                painter = painterResource(id = DrawableIds.passwordVisibleIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = { togglePasswordVisibility(isPasswordVisible) })
            )
        }

        else -> {
            Icon(
                painter = painterResource(id = DrawableIds.passwordHiddenIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = { toggleVisibilityIcon(isPasswordVisible) }),
                tint = FtvTheme.colors.secondaryIconColor()
            )
        }
    }
}

/**
 * Inverts the flag in place; because it is Compose state, the write triggers recomposition of the
 * field and its icon.
 */
private fun togglePasswordVisibility(isPasswordVisible: MutableState<Boolean>) {
    isPasswordVisible.value = !isPasswordVisible.value
}

private fun toggleVisibilityIcon(isPasswordVisible: MutableState<Boolean>) {
    isPasswordVisible.value = !isPasswordVisible.value
}
