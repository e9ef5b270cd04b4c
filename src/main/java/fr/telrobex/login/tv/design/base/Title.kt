package fr.telrobex.login.tv.design.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text
import fr.telrobex.login.tv.view.theme.properties.AppTheme

/**
 * Displays a text.
 *
 * @param text the text to display
 * @param modifier modifier for the title text
 */
@Composable
fun Title(text: String, modifier: Modifier = Modifier) {
    // Heading semantics lets screen readers reach this text when navigating by headings, and the
    // text is centred with the primary text colour.
    Text(
        text = text,
        modifier = modifier
            .semantics { heading() },
        color = AppTheme.colorScheme.textColorPrimary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.headlineTitle1,
    )
}
