/*
 * Renders a single-line outlined text field whose displayed value belongs to the caller: each edit
 * goes out through onValueChanged, and only the text passed back in appears. Focus is read from
 * the interaction source and controls three things together: whether the trailing icon is shown,
 * whether error styling is applied, and whether the helper message appears below the field.
 * Colours, shape and typography come from AppTheme and ColorIds.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun InputTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    @StringRes helperTextId: Int? = null,
    onValueChanged: (String) -> Unit,
    trailingIcon: @Composable (() -> Unit)? = {},
    hideIconOnFocus: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Collected as state so that a focus change recomposes the field. If the caller supplies its
    // own interaction source, focus is read from that source, which is also handed to
    // OutlinedTextField below.
    val isFocused = interactionSource.collectIsFocusedAsState()
    // With hideIconOnFocus true, focusing hides the icon and losing focus restores it. The default
    // trailingIcon is an empty composable, not null, so a slot is still passed when no icon is
    // given.
    val icon = if (hideIconOnFocus && isFocused.value) null else trailingIcon
    // Without explicit options, the keyboard's action key is Next.
    val keyboard = keyboardOptions ?: KeyboardOptions(imeAction = ImeAction.Next)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            textStyle = AppTheme.typography.body,
            value = text,
            onValueChange = { onValueChanged.invoke(it) },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(
                    label,
                    style = AppTheme.typography.body
                )
            },
            trailingIcon = icon,
            isError = !isFocused.value && helperTextId != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboard,
            singleLine = true,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(AppTheme.borders.radius),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = AppTheme.colors.cursor,
                focusedBorderColor = AppTheme.colors.focus,
                unfocusedBorderColor = AppTheme.colors.border,
                focusedTextColor = AppTheme.colors.text,
                unfocusedTextColor = AppTheme.colors.text,
                focusedLabelColor = AppTheme.colors.focus,
                unfocusedLabelColor = AppTheme.colors.label,
                errorLabelColor = colorResource(id = ColorIds.error),
                errorTextColor = AppTheme.colors.text,
                errorBorderColor = colorResource(id = ColorIds.error),
                errorCursorColor = AppTheme.colors.label,
                errorTrailingIconColor = colorResource(id = ColorIds.error)
            )
        )
        // helperTextId also acts as the error flag. With a non-null id and the field unfocused,
        // isError is true and this message is shown; focusing clears both at once.
        if (helperTextId != null) {
            if (!isFocused.value) {
                // The third positional argument is the text colour.
                Text(
                    text = stringResource(id = helperTextId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 3.dp),
                    colorResource(id = ColorIds.error),
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}
