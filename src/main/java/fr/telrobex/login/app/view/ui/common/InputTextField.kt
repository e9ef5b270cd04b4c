/*
 * Builds a single-line themed text input on top of Material 3's OutlinedTextField, with a label,
 * an optional trailing icon and an error message beneath it. Focus, read from the interaction
 * source, decides whether the trailing icon shows and whether error styling and the message
 * appear, so an error is shown only while the field is not focused. The caller owns the text and
 * gets each edit through onValueChanged.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

/**
 * A null keyboardOptions falls back to ImeAction.Next. A caller that passes its own
 * interactionSource can watch the same focus events that drive the icon and error display.
 */
@Composable
fun OutlinedTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    errorMessageRes: Int? = null,
    onValueChanged: (String) -> Unit,
    trailingIcon: @Composable (() -> Unit)? = {},
    alwaysShowTrailingIcon: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Focus changes trigger recomposition, which re-evaluates the icon and error choices below.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The trailing icon is hidden while focused, unless it must always be shown
    val newTrailingIcon = if (!alwaysShowTrailingIcon && isFocused) {
        null
    } else {
        trailingIcon
    }
    // For example, with errorMessageRes set and the field focused, hasError is false, so the
    // border loses its error color while the user edits. When focus leaves, the error returns. The
    // message display at the end uses the same condition, so the two should be kept in step.
    val hasError = !isFocused && errorMessageRes != null
    // Keyed on onValueChanged, so the wrapper lambda is rebuilt only when the caller passes a
    // different function instance.
    val onTextFieldValueChanged = remember(onValueChanged) {
        { newValue: String ->
            onValueChanged(newValue)
        }
    }
    // The caller's modifier sizes this Column, while the field and the error message each fill its
    // width.
    Column(
        modifier = modifier,
    ) {
        // This call resolves to Material's OutlinedTextField, not to this function, because it
        // passes value and onValueChange, which this function does not declare.
        OutlinedTextField(
            value = text,
            onValueChange = onTextFieldValueChanged,
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = FtvTheme.typography.bodyLargeRegular,
            label = {
                Text(
                    text = label,
                    style = FtvTheme.typography.bodyLargeRegular,
                )
            },
            trailingIcon = newTrailingIcon,
            isError = hasError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions ?: KeyboardOptions(imeAction = ImeAction.Next),
            singleLine = true,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(FtvTheme.borders.radiusRound),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = FtvTheme.colors.fgAccentStrongestEnabled,
                focusedBorderColor = FtvTheme.colors.outerBorderInteractionStrongerFocus,
                unfocusedBorderColor = FtvTheme.colors.innerBorderNeutralStrongEnabled,
                focusedTextColor = FtvTheme.colors.fgNeutralWeakActivated,
                unfocusedTextColor = FtvTheme.colors.fgNeutralWeakActivated,
                focusedLabelColor = FtvTheme.colors.outerBorderInteractionStrongerFocus,
                unfocusedLabelColor = FtvTheme.colors.fgNeutralStrongEnabled,
                errorLabelColor = colorResource(id = R.color.new_ftv_login_error_color),
                errorTextColor = FtvTheme.colors.fgNeutralWeakActivated,
                errorBorderColor = colorResource(id = R.color.new_ftv_login_error_color),
                errorCursorColor = FtvTheme.colors.fgNeutralStrongEnabled,
                errorTrailingIconColor = colorResource(id = R.color.new_ftv_login_error_color),
            ),
        )
        // The message is resolved from the resource id and is drawn below the field, in the same
        // error color as the border.
        if (errorMessageRes != null && !isFocused) {
            Text(
                text = stringResource(errorMessageRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 3.dp),
                color = colorResource(id = R.color.new_ftv_login_error_color),
                style = FtvTheme.typography.labelSmallBold,
            )
        }
    }
}
