/*
 * Draws a single-line text input for the TV login screen whose scale, colors, border and cursor
 * all come from the theme state read through localLoginInputTextFieldState. InputField holds no
 * text state of its own: the caller supplies value and gets every edit back through onValueChange.
 * Focus is read from the interaction source and drives the choice of scale, text color and
 * decoration. The decoration box delegates to InnerTextField, which picks background and border
 * colors from emptiness, focus and error. While the value is empty, Placeholder is drawn under the
 * editable text.
 */
package fr.telrobex.login.tv.design.inputfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import com.telrobex.login.tv.R

import fr.telrobex.login.tv.design.model.rememberValue
import fr.telrobex.login.tv.extension.errorSemantics
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginInputTextFieldState

/**
 * Fixed layout width set before the scale modifier, so the focus scale only enlarges the field as
 * drawn and leaves its measured size and its neighbours where they are.
 */
val INPUT_FIELD_WIDTH = 576.dp

@Composable
fun InputField(
    modifier: Modifier = Modifier,
    placeholderText: String,
    isError: Boolean,
    value: String,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Recomposes the field whenever focus events are emitted on interactionSource, so every value
    // below follows focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusManager = LocalFocusManager.current

    // Each scale axis is looked up with the current focus and a fallback of 1f, which means no
    // scaling.
    val scaleX = localLoginInputTextFieldState.current.scaleX.rememberValue(
        isFocused = isFocused,
        fallback = 1f
    )
    val scaleY = localLoginInputTextFieldState.current.scaleY.rememberValue(
        isFocused = isFocused,
        fallback = 1f
    )
    // White is used when the theme lookup for the text color yields null.
    val textColor = localLoginInputTextFieldState.current.colors.textColor.rememberValue(
        isFocused = isFocused
    ) ?: Color.White

    // The error message string is resolved on every composition, even when isError is false.
    val baseModifier = modifier
        .width(INPUT_FIELD_WIDTH)
        .scale(scaleX, scaleY)
        .errorSemantics(
            isError = isError,
            errorMessage = stringResource(R.string.error_message)
        )

    // A caller's options replace the default completely, so supplying keyboardOptions without an
    // ImeAction drops the Next key.
    val finalKeyboardOptions = keyboardOptions
        ?: KeyboardOptions(imeAction = ImeAction.Next)

    // This default applies whenever keyboardActions is null, even if the caller supplied their own
    // keyboardOptions; Next then moves focus to the next focusable element, such as the following
    // field.
    val finalKeyboardActions = keyboardActions ?: KeyboardActions(
        onNext = {
            focusManager.moveFocus(focusDirection = FocusDirection.Next)
        }
    )

    BasicTextField(
        modifier = baseModifier,
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        interactionSource = interactionSource,
        keyboardOptions = finalKeyboardOptions,
        keyboardActions = finalKeyboardActions,
        visualTransformation = visualTransformation,
        decorationBox = {
            innerTextField ->
            InnerTextField(
                isFocused = isFocused,
                value = value,
                showError = value.isNotEmpty() && isError,
                placeholderText = placeholderText,
                innerTextField = innerTextField
            )
        },
        textStyle = AppTheme.typography.labelLargeRegular.copy(
            color = textColor
        ),
        cursorBrush = SolidColor(localLoginInputTextFieldState.current.colors.cursorColor)
    )
}

@Composable
private fun InnerTextField(
    isFocused: Boolean,
    value: String,
    showError: Boolean,
    placeholderText: String,
    modifier: Modifier = Modifier,
    innerTextField: @Composable () -> Unit
){

    val inputState = localLoginInputTextFieldState.current

    // LOGIC: empty fields, or filled ones when the theme ignores focus state, use the enabled colors
    val containerColor = if (value.isEmpty() || !inputState.useFocusStateWhenFieldIsFilled) {
        inputState.colors.containerColor.enabled ?: Color.White
    } else {
        inputState.colors.containerColor.focused ?: Color.White
    }

    // Follows the same emptiness and theme-flag rule as containerColor, so the background and the
    // base border always switch together.
    val defaultBorderColor = if (value.isEmpty() || !inputState.useFocusStateWhenFieldIsFilled) {
        inputState.colors.borderColor.enabled ?: Color.Transparent
    } else {
        inputState.colors.borderColor.focused ?: Color.Transparent
    }

    // Inner Modifier
    val innerRowModifierNoBorder = modifier.background(
        color = if (isFocused) {
            inputState.colors.containerColor.focused ?: containerColor
        }else {
            containerColor
        },
        shape = inputState.shape
    )

    // The border width is the same in every state and only its color changes, so moving focus or
    // showing an error never shifts the content.
    val borderDefaultSizeLogicalValue = AppTheme.borders.width4xs



    // Logic depending on state
    val color = if (showError) {
        inputState.colors.errorBorderColor
    } else if (isFocused) {
        inputState.colors.borderColor.focused ?: defaultBorderColor
    }else {
        defaultBorderColor
    }

    val innerRowModifier = innerRowModifierNoBorder.border(
        width = borderDefaultSizeLogicalValue,
        color = color,
        shape = inputState.shape
    )

    Row(
        modifier = innerRowModifier
            .padding(horizontal = AppTheme.spacings.aroundCompXl,
                vertical = AppTheme.spacings.aroundCompMd),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompMd)
    ) {
        // While the value is empty the placeholder is drawn beneath the editable inner text field,
        // which is always composed.
        Box {
            if (value.isEmpty()) {
                Placeholder(
                    placeholderText = placeholderText,
                    isFocused = isFocused
                )
            }
            innerTextField()
        }
    }
}

@Composable
private fun Placeholder(
    placeholderText: String,
    isFocused: Boolean
) {
    val inputState = localLoginInputTextFieldState.current

    // Falls back to white when the theme gives no placeholder color for the current focus.
    Text(
        text = placeholderText,
        color = inputState.colors.placeholderColor.rememberValue(
            isFocused = isFocused,
            fallback = Color.White
        ),
        style = AppTheme.typography.labelLargeRegular
    )
}

@Preview
@Composable
private fun InputFieldPreview() {
    // Empty and unfocused, so the preview shows the placeholder with the enabled colors.
    InputField(
        placeholderText = "Placeholder",
        isError = false,
        value = "",
        onValueChange = { }
    )
}
