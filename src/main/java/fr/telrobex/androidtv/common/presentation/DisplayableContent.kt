package fr.telrobex.androidtv.common.presentation

import fr.telrobex.common.domain.ArticleBodyItem
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.tracking.models.MarkerPiano

/**
 * hasMultipleLanguages keeps an else branch, so a new subtype reports false instead of failing to
 * compile.
 */
sealed class DisplayableContent {
    abstract val title: String
    /**
     * Defaults to null; DisplayableArticle narrows it to a non-null Int.
     */
    open val id: Int? = null
    abstract val subTitle: String?
    abstract val imageUrl: String?
    abstract val backgroundImageUrl: String?
    abstract val isSponsored: Boolean
    abstract val shouldBlurBackground: Boolean
    abstract val shouldShowSubtitle: Boolean
    abstract val tracking: TrackingContentOnClick

    // Only integral and unitaire videos can carry several audio languages.
    fun hasMultipleLanguages(): Boolean = when (this) {
        is DisplayableIntegral -> hasMultipleLanguages
        is DisplayableUnitaire -> hasMultipleLanguages
        else -> false
    }

    /**
     * Falls under the else branch of hasMultipleLanguages, so it always reports false. Its
     * tracking is narrowed to TrackingArticle, so callers holding this type get the article
     * variant without a cast.
     */
    data class DisplayableArticle(
        override val id: Int,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingArticle,
        override val isSponsored: Boolean = false,
        val type: String,
        val headlineTitle: String?,
        val description: String,
        val text: List<ArticleBodyItem>? = null,
        val author: String?,
        val event: Item.Event?,
        val markerPiano: MarkerPiano? = null,
        val firstPublicationDate: String?,
        val lastUpdateDate: String?,
        val readingTime: Int?,
        val images: Images?,
        val program: DisplayableProgram?,
        val tag: List<Item.Tag>?,
        val subTag: List<Item.Tag>?,
        val url: String
    ) : DisplayableContent()

}
