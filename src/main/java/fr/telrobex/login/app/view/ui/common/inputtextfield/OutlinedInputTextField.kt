/*
 * Wraps the Material 3 outlined text field in a column, styled with FtvTheme typography, borders
 * and colors, and adds an error message below it. Focus from the interaction source drives what is
 * shown: an error border and the message read from errorResId appear only while the field is
 * unfocused. The trailing icon is hidden while focused unless isError is true. The caller owns the
 * text and receives each edit through onValueChanged.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

/**
 * Single-line field whose value is fully controlled by the caller's text argument; contentType is
 * attached as semantics for autofill.
 */
@Composable
fun OutlinedTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    errorResId: Int? = null,
    onValueChanged: (String) -> Unit,
    trailingIcon: @Composable (() -> Unit)? = {},
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentType: ContentType,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Read as state, so every focus change recomposes the field, its icon and its error line; a
    // caller passing its own interactionSource can watch the same focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The caller's modifier sizes this column, while the field and error text each fill its width.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        val themeColors = FtvTheme.colors

        // Resolves to the Material 3 overload, since value is not a parameter of this wrapper.
        // Trailing icon example: focused with isError false gives null, so no icon; unfocused
        // shows it. The error state uses errorResId and focus only, never isError. A null
        // keyboardOptions falls back to ImeAction.Next.
        OutlinedTextField(
            value = text,
            onValueChange = { onValueChanged(it) },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { this.contentType = contentType },
            textStyle = FtvTheme.typography.bodyLargeRegular,
            label = { Text(label, style = FtvTheme.typography.bodyLargeRegular) },
            trailingIcon = if (isError || !isFocused) trailingIcon else null,
            isError = !isFocused && errorResId != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions ?: KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(FtvTheme.borders.radiusRound), // Forme du TextField
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = themeColors.fgNeutralWeakActivated,
                unfocusedTextColor = themeColors.fgNeutralWeakActivated,
                cursorColor = themeColors.fgAccentStrongestEnabled,
                focusedBorderColor = themeColors.outerBorderInteractionStrongerFocus,
                focusedLabelColor = themeColors.outerBorderInteractionStrongerFocus,
                unfocusedBorderColor = themeColors.innerBorderNeutralStrongEnabled,
                unfocusedLabelColor = themeColors.fgNeutralStrongEnabled,
                errorTextColor = themeColors.fgNeutralWeakActivated,
                errorBorderColor = colorResource(R.color.new_ftv_login_error_color),
                errorLabelColor = colorResource(R.color.new_ftv_login_error_color),
                errorTrailingIconColor = colorResource(R.color.new_ftv_login_error_color),
                errorCursorColor = themeColors.fgNeutralStrongEnabled,
            )
        )
        // Same condition as the field's error state, so the red border and this message appear and
        // vanish together.
        if (errorResId != null && !isFocused) {
            // Text is resolved from the resource id on each recomposition.
            Text(
                text = stringResource(errorResId),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp, horizontal = 20.dp),
                color = colorResource(R.color.new_ftv_login_error_color),
                style = FtvTheme.typography.labelSmallBold
            )
        }
    }
}
