/*
 * Shows an error message as centred bold body text in the theme's error colour, and extends the
 * caller's modifier with errorSemantics, given true and the same text.
 */
package fr.telrobex.login.tv.design.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text
import fr.telrobex.login.tv.extension.errorSemantics
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
public fun ErrorText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.errorSemantics(true, text),
        color = AppTheme.colorScheme.textColorError,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.bodyMediumBold,
    )
}
