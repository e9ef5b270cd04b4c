/*
 * Renders an email input whose trailing icon and warning snackbar are driven entirely by caller
 * state: the text, error resource, validity flag and optional warning come in as parameters, and
 * edits go back out through onValueChange. Focus is read from the same interaction source handed
 * to the text field, so the column can hide the warning while the user is typing. A preview shows
 * an error state and a warning state.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarWithButtons

/**
 * If the caller passes its own interactionSource it can watch the same focus state; the default is
 * remembered so it survives recomposition.
 */
@Composable
fun EmailTextField(
    value: String?,
    errorMessage: Int?,
    modifier: Modifier = Modifier,
    isValid: Boolean = false,
    warningAlert: WarningAlertUiState? = null,
    onValueChange: (String) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This tracks focus only because the same interactionSource is passed to OutlinedTextField
    // below; giving the field a different one would leave the warning shown while the field is
    // focused.
    val isFocused by interactionSource.collectIsFocusedAsState()
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // A null value becomes an empty string, and the modifier applies to the text field, not to
        // the surrounding Column.
        OutlinedTextField(
            label = stringResource(id = R.string.ftv_login_my_email),
            text = value.orEmpty(),
            modifier = modifier,
            errorResId = errorMessage,
            onValueChanged = { onValueChange(it) },
            trailingIcon = {
                when {
                    // The when checks the error first, so errorMessage non-null with isValid true
                    // still shows the red error icon; with no error and isValid false, no icon is
                    // drawn.
                    errorMessage != null -> Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ftv_login_red_error_outline),
                        tint = colorResource(id = R.color.new_ftv_login_error_color),
                        contentDescription = null
                    )

                    // The icons have no content description, so the error text passed as
                    // errorResId is what conveys the state.
                    isValid -> Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_login_check),
                        tint = FtvTheme.colors.fgSuccessStrongStatic,
                        contentDescription = null
                    )
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            interactionSource = interactionSource,
            contentType = ContentType.EmailAddress,
        )
        // A null warningAlert renders nothing below the field.
        warningAlert?.let { warningAlertUiState ->
            // The warning is hidden while the field has focus
            if (!isFocused) {
                // A null message resource yields empty snackbar text rather than skipping the
                // snackbar.
                SnackBarWithButtons(
                    type = warningAlertUiState.snackBarType,
                    text = warningAlertUiState.message?.let { stringResource(id = it) }.orEmpty(),
                    buttons = listOf(
                        {
                            // The first button slot draws whatever composable the caller supplied;
                            // only the second button is fixed here.
                            warningAlertUiState.firstButton.invoke()
                        },
                        {
                            // The close button's border colour follows the snackbar type, and
                            // tapping it only invokes onCloseAction, so dismissing the warning is
                            // left to the caller.
                            ButtonLabel(
                                text = stringResource(R.string.dummy_to_close),
                                backgroundColor = Color.Transparent,
                                borderColor = warningAlertUiState.snackBarType.secondaryButtonBorderColor,
                                textColor = FtvTheme.colors.fgNeutralStrongestEnabled,
                                textStyle = FtvTheme.typography.bodyMediumRegular,
                                onClick = warningAlertUiState.onCloseAction
                            )
                        }
                    )
                )
            }
        }
    }
}

/**
 * The first preview shows the error icon beside "email"; the second shows an empty field with the
 * warning visible, since it starts unfocused.
 */
@Preview
@Composable
private fun LoginTextFieldPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        EmailTextField(
            value = "email",
            errorMessage = R.string.invalid_email,
            isValid = false,
            onValueChange = {}
        )
        EmailTextField(
            value = "",
            errorMessage = null,
            isValid = false,
            warningAlert = WarningAlertUiState(
                R.string.api_error_text_email,
                onCloseAction = { },
                firstButton = { },
                snackBarType = SnackBarType.Warning()
            )
        )
    }
}
