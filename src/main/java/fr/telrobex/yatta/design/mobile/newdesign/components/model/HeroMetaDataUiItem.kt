package fr.telrobex.yatta.design.mobile.newdesign.components.model

import androidx.annotation.DrawableRes

/**
 * Represents a visual element within the metadata row of a Hero component.
 */
sealed interface HeroMetaDataUiItem {

    /**
     * The "Prime" badge.
     */
    data object Prime : HeroMetaDataUiItem

    /**
     * The separator dot used to split different metadata blocks.
     */
    data object DotSeparator : HeroMetaDataUiItem

    /**
     * A plain text element.
     */
    data class Text(val text: String) : HeroMetaDataUiItem

    /**
     * A channel, shown as a drawable resource.
     */
    data class Channel(@DrawableRes val resId: Int) : HeroMetaDataUiItem
}
