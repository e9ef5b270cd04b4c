/*
 * Shows a section title, formatted by TitleFormatter, in the theme's title colour and section
 * style.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = TitleFormatter.format(title),
        modifier = modifier.semantics(mergeDescendants = false) { heading() },
        color = AppTheme.colors().titleText(),
        style = AppTheme.typography().sectionTitle()
    )
}
