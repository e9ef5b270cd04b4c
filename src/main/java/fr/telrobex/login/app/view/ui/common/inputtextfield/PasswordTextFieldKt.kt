/*
 * Renders a password input with a label, a trailing icon that either shows status or toggles
 * masking, and a checklist of password rules below it. Whether the password is shown is local
 * remembered state, and that state picks the visual transformation. Focus is read from an
 * interaction source that is passed into the field, so the icon can change while the user types.
 * The caller owns the text, error, validity and rule state, and receives each edit through the
 * callback.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.PasswordRuleText
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState

/**
 * The modifier goes to the inner field, not to the wrapping column, so caller sizing affects only
 * the field. A null type falls back to the password content type for autofill.
 */
@Composable
fun PasswordTextField(
    text: String,
    errorRes: Int?,
    isValid: Boolean,
    modifier: Modifier = Modifier,
    passwordUiState: PasswordRulesUiState,
    onPasswordValueChanged: (String) -> Unit,
    options: KeyboardOptions?,
    actions: KeyboardActions = KeyboardActions.Default,
    type: ContentType? = ContentType.Password
) {
    // Starts masked and survives recompositions, but plain remember does not keep it across
    // configuration changes.
    val isPasswordVisible = remember { mutableStateOf(false) }
    // The same source is handed to the field so that its focus events feed focusState; a new
    // source on each recomposition would lose that tracking.
    val interactionSource = remember { MutableInteractionSource() }
    val focusState = interactionSource.collectIsFocusedAsState()
    // Recomputed on every recomposition from the toggle: PasswordVisualTransformation masks each
    // character, while None shows the raw text.
    val passwordVisualTransformation =
        if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            label = stringResource(R.string.ftv_login_my_password),
            text = text,
            modifier = modifier,
            errorResId = errorRes,
            onValueChanged = onPasswordValueChanged,
            visualTransformation = passwordVisualTransformation,
            trailingIcon = {
                when {
                    // Branches are checked in order, so status icons win over the toggle only
                    // while the field is unfocused. For example, a valid password with the rules
                    // hidden shows the check when unfocused; once focused, the first two branches
                    // fail and the toggle appears. A valid password with the rules shown skips
                    // this branch.
                    isValid && !passwordUiState.shouldDisplay && !focusState.value -> Icon(
                        painter = painterResource(id = R.drawable.ic_login_check),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FtvTheme.colors.fgSuccessStrongStatic
                    )

                    // Reached only when the check branch did not match, so a valid, rule-free
                    // state never shows this icon.
                    errorRes != null && !focusState.value -> Icon(
                        painter = painterResource(id = R.drawable.ftv_login_red_error_outline),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(R.color.new_ftv_login_error_color)
                    )

                    // Open-eye icon while the text is shown. Tapping it flips the state, which
                    // recomputes the transformation above; unlike the hidden branch, it sets no
                    // tint.
                    isPasswordVisible.value -> Icon(
                        painter = painterResource(id = R.drawable.ic_visible),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { isPasswordVisible.value = !isPasswordVisible.value }
                    )

                    else -> Icon(
                        painter = painterResource(id = R.drawable.ic_hidden),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { isPasswordVisible.value = !isPasswordVisible.value },
                        tint = FtvTheme.colors.fgNeutralStrongEnabled
                    )
                }
            },
            // Keeps the trailing icon, and so the visibility toggle, while the field is focused.
            isError = true,
            keyboardOptions = options,
            interactionSource = interactionSource,
            keyboardActions = actions,
            contentType = type ?: ContentType.Password
        )

        // The checklist appears only when there is no error, so an error and the checklist never
        // show together.
        if (passwordUiState.shouldDisplay && errorRes == null)
            PasswordRuleText(
                hasMinCharactersNumber = passwordUiState.hasMinCharactersNumber,
                hasDigit = passwordUiState.hasDigit,
                hasSpecialChar = passwordUiState.hasSpecialChar,
                hasUpperCase = passwordUiState.hasUpperCase,
                hasLowerCase = passwordUiState.hasLowerCase
            )
    }
}

/**
 * The first field has an error, so it shows the error icon and no checklist. The second has no
 * error and an empty text, so it shows the toggle icon, and its checklist follows shouldDisplay in
 * a default PasswordRulesUiState.
 */
@Preview
@Composable
private fun PasswordTextFieldPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PasswordTextField(
            text = "pwd",
            errorRes = R.string.invalid_password,
            isValid = false,
            passwordUiState = PasswordRulesUiState(),
            onPasswordValueChanged = { },
            options = null
        )
        PasswordTextField(
            text = "",
            errorRes = null,
            isValid = false,
            passwordUiState = PasswordRulesUiState(),
            onPasswordValueChanged = { },
            options = null
        )
    }
}
