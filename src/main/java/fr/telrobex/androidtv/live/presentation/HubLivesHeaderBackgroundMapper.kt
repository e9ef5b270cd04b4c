/*
 * Picks the header background URL from the item's channel partner images; items of other types and
 * missing images give null.
 */
package fr.telrobex.androidtv.live.presentation

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl

class HubLivesHeaderBackgroundMapper {
    operator fun invoke(item: Item): String? = when (item) {
        is Item.Integral -> item.channelPartnerImages?.let { getBackgroundImageUrl(it) }
        is Item.Unitaire -> item.channelPartnerImages?.let { getBackgroundImageUrl(it) }
        else -> null
    }
}
