/*
 * Draws a horizontal row of themed radio buttons, one per option and each labelled with its text,
 * with an optional error line beneath, plus a preview that shows two gender options and an error.
 * The caller owns the selection: it passes in the selected string and gets the tapped option
 * through onSelect. It must then pass that option back as selection before the button shows as
 * checked.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

@Preview
@Composable
fun GenderBlocPreview() {
    RadioButtons(
        options = listOf(
            stringResource(R.string.ftv_login_female_gender),
            stringResource(R.string.ftv_login_male_gender)
        ),
        errorMessage = "error"
    )
}

/**
 * An option is selected when its text equals selection. If two options share the same text, both
 * show as checked. A null selection checks none, and so does the default "" unless an option is
 * the empty string.
 */
@Composable
fun RadioButtons(
    options: List<String>,
    modifier: Modifier = Modifier,
    selection: String? = "",
    errorMessage: String? = null,
    onSelect: (String) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Options sit side by side, 12dp apart, with no wrapping, so a long list or long
            // labels can run past the available width.
            options.forEach { option ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    RadioButton(
                        selected = option == selection,
                        onClick = { onSelect(option) },
                        modifier = Modifier.size(24.dp),
                        colors = RadioButtonColors(
                            selectedColor = FtvTheme.colors.bgAccentStrongerActivated,
                            unselectedColor = FtvTheme.colors.fgNeutralWeakEnabled,
                            disabledSelectedColor =FtvTheme.colors.fgNeutralWeakEnabled,
                            disabledUnselectedColor = FtvTheme.colors.fgNeutralWeakEnabled
                        )
                    )
                    Text(
                        text = option,
                        style = FtvTheme.typography.labelMediumRegular,
                        color = FtvTheme.colors.fgNeutralStrongestEnabled,
                        modifier = Modifier
                    )
                }
            }
        }
        // The error row appears only when errorMessage is non-null. An empty string still adds the
        // row and the 6dp column spacing above it.
        errorMessage?.let {
            Text(
                text = errorMessage,
                color = colorResource(id = R.color.new_ftv_login_error_color),
                modifier = Modifier.fillMaxWidth(),
                style = FtvTheme.typography.labelSmallBold
            )
        }
    }
}
