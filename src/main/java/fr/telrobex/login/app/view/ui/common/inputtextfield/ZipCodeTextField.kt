/*
 * Draws a postal-code input by passing straight through to OutlinedTextField with a decimal
 * keyboard, the PostalCode autofill type and no visual transformation. The error id only reaches
 * errorResId, and the trailing icon only ever shows the success check.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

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
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

@Composable
fun ZipCodeTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    error: Int? = null,
    isValid: Boolean = false,
    onValueChanged: (String) -> Unit
) = OutlinedTextField(
    label = label,
    text = text,
    modifier = modifier,
    errorResId = error,
    onValueChanged = onValueChanged,
    visualTransformation = VisualTransformation.None,
    keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Decimal,
    ),
    contentType = ContentType.PostalCode,
    trailingIcon = { renderValidIcon(isValid) }
)

@Composable
private fun renderValidIcon(isValid: Boolean) {
    // When isValid is false nothing is drawn, even if an error is set.
    if (isValid) {
        Icon(
            painter = painterResource(id = R.drawable.ic_login_check),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = FtvTheme.colors.fgSuccessStrongStatic
        )
    }
}
