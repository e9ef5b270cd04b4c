/*
 * Builds a postal-code field on the app's OutlinedTextField, with a decimal keyboard and
 * postal-code autofill, and an optional map-pin leading icon.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun zipCodeTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    showLeadingIcon: Boolean = false,
    onValueChanged: (String) -> Unit
) {
    OutlinedTextField(
        label = label,
        text = text,
        modifier = modifier,
        onValueChanged = { value ->
            if (maxLength == null || value.length <= maxLength) onValueChanged(value)
        },
        leadingIcon = { leadingIcon(showLeadingIcon) },
        visualTransformation = VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal
        ),
        autoFillTypes = ContentType.PostalCode
    )
}

@Composable
private fun leadingIcon(showLeadingIcon: Boolean) {
    // When false, nothing is emitted, so the leading slot stays empty.
    if (showLeadingIcon) {
        Icon(
            painter = painterResource(id = R.drawable.ic_map_pin),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconTint
        )
    }
}
