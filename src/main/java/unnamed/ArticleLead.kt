/*
 * Renders article lead text at most 680 dp wide, using the theme's article-lead typography and
 * lead-text color.
 */
package unnamed

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ArticleLead(text: String, modifier: Modifier = Modifier) {
  Text(
    text = text,
    modifier = modifier.widthIn(max = 680.dp),
    style = AppTheme.typography().articleLead(),
    color = AppTheme.colors().leadText()
  )
}
