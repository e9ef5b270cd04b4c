/*
 * Draws a password checklist from flags the caller supplies; nothing here reads the password
 * itself. PasswordRuleText lays out an explanatory label followed by five PasswordRule items, one
 * per flag, in a row that wraps. Each PasswordRule turns its single flag into a check or cross
 * icon beside its text, both tinted green or with the error colour.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

@Composable
fun PasswordRule(
    modifier: Modifier = Modifier,
    isValid: Boolean,
    text: String,
) {
    // The colour is chosen once and shared by icon and text, so the two always agree: true gives
    // green, false gives the error colour.
    val color = if (isValid) colorResource(id = R.color.green) else colorResource(id = R.color.new_ftv_login_error_color)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // only the rule text is announced.
        Icon(
            painter = painterResource(if (isValid) R.drawable.ic_check else R.drawable.ic_cross),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = color,
        )

        Text(
            modifier = Modifier,
            text = text,
            color = color,
            style = FtvTheme.typography.labelSmallRegular,
        )
    }
}

@Composable
fun PasswordRuleText(
    modifier: Modifier = Modifier,
    hasMinCharactersNumber: Boolean = false,
    hasDigit: Boolean = false,
    hasSpecialChar: Boolean = false,
    hasUpperCase: Boolean = false,
    hasLowerCase: Boolean = false,
) {
    // FlowRow moves rules onto a new line when the width runs out; the 4.dp spacing applies
    // between items only along the row.
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The label always uses the error colour, even when every rule passes.
        Text(
            text = stringResource(R.string.ftv_login_explain_password_label),
            modifier = Modifier,
            color = colorResource(id = R.color.new_ftv_login_error_color),
            style = FtvTheme.typography.labelSmallRegular,
        )

        // Every flag defaults to false, so a caller that omits one shows that rule as unmet, with
        // a cross.
        PasswordRule(
            isValid = hasMinCharactersNumber,
            text = stringResource(R.string.ftv_login_characters_number_password_condition),
        )

        PasswordRule(
            isValid = hasDigit,
            text = stringResource(R.string.ftv_login_digit_password_condition),
        )

        PasswordRule(
            isValid = hasSpecialChar,
            text = stringResource(R.string.ftv_login_special_characters_password_condition),
        )

        PasswordRule(
            isValid = hasUpperCase,
            text = stringResource(R.string.ftv_login_upperCase_character_password_condition),
        )

        PasswordRule(
            isValid = hasLowerCase,
            text = stringResource(R.string.ftv_login_lowerCase_character_password_condition),
        )
    }
}

/**
 * The preview passes three true and two false flags, so both the met and unmet styles appear.
 */
@Preview
@Composable
private fun PasswordRuleTextPreview() {
    PasswordRuleText(
        hasMinCharactersNumber = true,
        hasDigit = false,
        hasSpecialChar = true,
        hasUpperCase = false,
        hasLowerCase = true,
    )
}
