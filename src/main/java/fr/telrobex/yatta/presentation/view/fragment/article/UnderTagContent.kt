/*
 * Draws a badge for the article's first subtag, placed between two fixed-height spacers whose
 * heights come from dimension resources.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.compose.Badge
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse

internal class UnderTagContent(
    private val articleResponse: ArticleResponse,
    private val modifier: Modifier,
) {
    /**
     * The passed modifier applies only to the badge, while the spacers each start from a fresh
     * Modifier.
     */
    @Composable
    operator fun invoke() {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.account_content_cross_margin_30dp)))
        // The article needs at least one subtag, because first() throws on an empty list.
        Badge(
            value = articleResponse.subtag.first().label,
            modifier = modifier
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.follow_textview_padding_horizontal)))
    }

}
