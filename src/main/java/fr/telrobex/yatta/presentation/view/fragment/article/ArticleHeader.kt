/*
 * Renders an article heading as a single Text in the theme's headline title style and strongest
 * static neutral color, with a preview wrapped in PreviewTheme.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Composable
fun ArticleHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is passed through unchanged, so any size or padding comes from the
    // parent.
    Text(
        text = text,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle3,
        modifier = modifier
    )
}

@Composable
@Preview
private fun ArticleHeaderPreview() {
    PreviewTheme {
        ArticleHeader(text = "Lorem ipsum dolor sit amet")
    }
}
