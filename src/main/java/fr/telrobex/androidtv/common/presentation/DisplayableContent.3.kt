package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes

/**
 * Sealed, so an exhaustive when over content must handle both DisplayableChannel and
 * DisplayableCollection.
 */
sealed class DisplayableContent {
    /**
     * Typed Any so subclasses can narrow it; both shown subclasses use Int.
     */
    abstract val id: Any

    abstract val title: String
    abstract val subTitle: String?

    abstract val imageUrl: String?
    abstract val backgroundImageUrl: String?

    abstract val shouldBlurBackground: Boolean
    abstract val shouldShowSubtitle: Boolean

    abstract val isSponsored: Boolean
    /**
     * Nullable here, but each subclass narrows it to its own non-null tracking type.
     */
    abstract val tracking: TrackingContentOnClick?

    data class DisplayableChannel(
        override val id: Int,
        val channel: String,
        val siId: String,
        override val title: String,
        override val subTitle: String?,
        val description: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick.TrackingChannel,
        override val isSponsored: Boolean = false,
        val diffusionDate: String?,
        val endDateOfRight: String?,
        @DrawableRes val channelImage: Int?,
        val synopsis: String? = null,
        val isPartner: Boolean = false,
    ) : DisplayableContent()

    /**
     * Only the title, ids and tracking are mandatory; image, subtitle and blur flags default to
     * off.
     */
    data class DisplayableCollection(
        override val id: Int,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingCollection,
        override val isSponsored: Boolean = false,
        val description: String?,
        val canUseLogo: Boolean,
        val logoUrl: String?,
        val type: String?,
    ) : DisplayableContent()
}
