/*
 * Shows a section title as text in the headlineTitle3 style and the fgNeutralStrongestStatic
 * color, after passing it through capitalized().
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.utils.capitalized

@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    // The heading semantics let screen readers jump between sections, and the caller's modifier is
    // kept.
    Text(
        text = title.capitalized(),
        modifier = modifier.semantics { heading() },
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle3,
    )
}
