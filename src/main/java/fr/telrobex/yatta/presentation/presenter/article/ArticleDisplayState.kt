/*
 * Describes an article display as one of three states: loading, a success carrying the article and
 * its related data, or an error.
 */
package fr.telrobex.yatta.presentation.presenter.article

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section

sealed class ArticleDisplayState {

    @StabilityInferred(parameters = 0)
    object Loading : ArticleDisplayState()

    @StabilityInferred(parameters = 0)
    data class Success(
        val articleResponse: ArticleResponse?,
        val collections: List<Section> = emptyList(),
        val eventPath: String,
        private val eventLabel: String,
        val buttonsState: ButtonsState,
        val video: Content? = null
    ) : ArticleDisplayState()

    @StabilityInferred(parameters = 0)
    object Error : ArticleDisplayState()
}
