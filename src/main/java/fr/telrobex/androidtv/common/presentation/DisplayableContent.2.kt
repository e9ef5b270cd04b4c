package fr.telrobex.androidtv.common.presentation

/**
 * Sealed, so a when over these subtypes is exhaustive and needs a new branch for each added one.
 */
sealed class DisplayableContent {
    /**
     * Subtypes without their own id, such as DisplayableArticlePopIn, always report null here.
     */
    open val id: Int?
        get() = null
    abstract val title: String?
    abstract val subTitle: String?
    abstract val imageUrl: String?
    abstract val backgroundImageUrl: String?
    abstract val shouldBlurBackground: Boolean
    abstract val shouldShowSubtitle: Boolean
    abstract val tracking: TrackingContentOnClick?
    abstract val isSponsored: Boolean

    data class DisplayableCategory(
        override val id : Int? = null,
        override val title: String,
        val path: String?,
        override val tracking: TrackingContentOnClick.TrackingSearch,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val isSponsored: Boolean = false,
        val labelEdito: String? = null,
        val logoUrl : String?
    ) : DisplayableContent()

    /**
     * Identified by articleId while id stays null; title defaults to empty and the text is carried
     * in articleTitle.
     */
    data class DisplayableArticlePopIn(
        override val title: String = "",
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick = TrackingContentOnClick.TrackingArticle(),
        override val isSponsored: Boolean = false,
        val articleId: String,
        val articleUrl: String,
        val articleTitle: String,
    ) : DisplayableContent()

}
