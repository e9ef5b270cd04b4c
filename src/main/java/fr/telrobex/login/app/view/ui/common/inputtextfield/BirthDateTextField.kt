/*
 * Renders a birth-date input made of a text field, an age-condition notice and an optional dialog
 * that explains the condition. The caller owns the text, the error resource and the validity flag,
 * and receives each edit through onValueChanged. This composable keeps only the dialog's
 * visibility. The interaction source is handed to the text field and also observed here, so
 * focusing the field switches the label to include the expected date format.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.AlertDialog
import fr.telrobex.login.app.view.ui.common.HtmlText

@Composable
fun BirthDateTextField(
    modifier: Modifier = Modifier,
    date: String,
    error: Int?,
    isValid: Boolean = false,
    onValueChanged: (String) -> Unit,
    interactionSource: MutableInteractionSource
) {
    // Remembered across recompositions only, so the dialog closes again if this composable leaves
    // the composition.
    var showDialog by remember { mutableStateOf(false) }
    // Reads focus from the same source given to the text field below; a different source would
    // leave the label stuck on its unfocused text.
    val focused by interactionSource.collectIsFocusedAsState()

    // While focused, the label also shows the expected date format
    val label =
        if (focused) stringResource(R.string.ftv_login_my_birth_date) + " " + stringResource(R.string.ftv_login_date_format).uppercase()
        else stringResource(R.string.ftv_login_my_birth_date)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        OutlinedTextField(
            label = label,
            text = date,
            modifier = Modifier,
            errorResId = error,
            trailingIcon = {
                if (isValid) {
                    // Shown only when isValid is true; the null contentDescription leaves the
                    // check mark unannounced by accessibility services.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_login_check),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FtvTheme.colors.fgSuccessStrongStatic
                    )
                }
            },
            onValueChanged = onValueChanged,
            interactionSource = interactionSource,
            contentType = ContentType.BirthDateFull
        )
        // Tapping anywhere on the notice sets showDialog, which recomposes and shows the dialog
        // below.
        HtmlText(
            text = stringResource(id = R.string.new_ftv_login_account_age_condition),
            modifier = Modifier.clickable { showDialog = true },
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.labelSmallRegular
        )
        // Inside the Column, weight(1f) lets the spacer take whatever vertical space remains after
        // the other children.
        Spacer(modifier = Modifier.weight(1f))
        if (showDialog) {
            // Dismissing clears showDialog, which removes the dialog on the next recomposition.
            AlertDialog(
                title = stringResource(R.string.ftv_login_login_dialog_title_years),
                body = stringResource(R.string.ftv_login_login_dialog_message_years),
                onDismissClicked = { showDialog = false },
                modifier = Modifier
            )
        }
    }
}

@Preview
@Composable
private fun BirthDateTextFieldPreview() {
    // Previews the unfocused state with an error message and no check icon, since isValid is
    // false.
    BirthDateTextField(
        date = "121212",
        error = R.string.ftv_login_date_format,
        isValid = false,
        onValueChanged = {},
        interactionSource = remember { MutableInteractionSource() }
    )
}
