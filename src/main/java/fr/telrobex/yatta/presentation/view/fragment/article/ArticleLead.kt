/*
 * Renders an article's lead paragraph as Text in the theme's regular chapo style and strongest
 * static neutral color.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Composable
fun ArticleLead(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.articleChapoRegular,
        modifier = modifier.widthIn(max = 680.dp)
    )
}

@Composable
@Preview
private fun ArticleLeadPreview() {
    PreviewTheme {
        ArticleLead(text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.")
    }
}
