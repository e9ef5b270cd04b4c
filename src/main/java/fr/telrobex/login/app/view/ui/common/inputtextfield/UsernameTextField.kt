/*
 * Draws a username input: an outlined text field, a status icon at its trailing edge, and a fixed
 * hint line below it. The composable holds no state and does no validation. The caller passes in
 * the current text, an optional error string resource id and a validity flag, and gets each edit
 * back through onValueChanged. The single error value feeds both the field's error display and the
 * icon choice, while isValid only affects the icon.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.OutlinedTextField

@Composable
fun UsernameTextField(
    text: String,
    modifier: Modifier = Modifier,
    error: Int? = null,
    isValid: Boolean = false,
    onValueChanged: (String) -> Unit
) {
    // The caller's modifier is applied to the Column, and fillMaxWidth is added after it. The
    // field and the hint are spaced 6dp apart.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // ContentType.NewUsername marks this field for autofill as a username being created, not
        // an existing one.
        OutlinedTextField(
            label = stringResource(id = R.string.ftv_login_my_pseudo),
            text = text,
            errorResId = error,
            onValueChanged = onValueChanged,
            trailingIcon = { renderStatusIcon(error, isValid) },
            contentType = ContentType.NewUsername
        )
        Text(
            text = stringResource(id = R.string.ftv_login_register_pseudo_indicator),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.labelSmallRegular
        )
    }
}

@Composable
private fun renderStatusIcon(error: Int?, isValid: Boolean) {
    // The error check comes first, so an error id with isValid true still shows the red icon. With
    // no error and isValid false, nothing is drawn and the trailing slot stays empty. Both icons
    // have a null contentDescription, so accessibility services treat them as decorative.
    if (error != null) {
        Icon(
            painter = painterResource(id = R.drawable.ftv_login_red_error_outline),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.new_ftv_login_error_color)
        )
    } else if (isValid) {
        Icon(
            painter = painterResource(id = R.drawable.ic_login_check),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = FtvTheme.colors.fgSuccessStrongStatic
        )
    }
}
