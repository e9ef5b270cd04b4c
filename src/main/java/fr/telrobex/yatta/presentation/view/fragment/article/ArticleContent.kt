package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The article's body text, given as HTML ([ArticleUiStateItem.Text]).
 */
@Composable
fun ArticleContent(
    htmlText: String,
    modifier: Modifier = Modifier
) {
    val text = remember(htmlText) { AnnotatedString.fromHtml(htmlText) }
    Text(
        text = text,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodyLargeRegular,
        modifier = modifier
    )
}

/**
 * The article's author line ([ArticleUiStateItem.Author]).
 */
@Composable
fun ArticleAuthor(
    author: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = author,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodyMediumRegular,
        modifier = modifier
    )
}
