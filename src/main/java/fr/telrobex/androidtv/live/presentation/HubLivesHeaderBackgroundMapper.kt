package fr.telrobex.androidtv.live.presentation

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl

class HubLivesHeaderBackgroundMapper {
    /**
     * Only Integral and Unitaire items are read; other items, or missing channel partner images,
     * give null.
     */
    fun invoke(item: Item): String? = when (item) {
        is Item.Integral -> item.channelPartnerImages?.getBackgroundImageUrl()
        is Item.Unitaire -> item.channelPartnerImages?.getBackgroundImageUrl()
        else -> null
    }
}
