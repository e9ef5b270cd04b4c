package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.domain.ItemType

class JsonItemTypeMapper {
    /**
     * Null maps to null, and every other constant maps to the ItemType of the same name. The
     * when has no else, so adding a JsonItemType constant breaks compilation until a branch is
     * added here. A rename in either enum must be updated by hand.
     */
    fun map(type: JsonItemType?): ItemType? =
            when (type) {
                null -> null
                JsonItemType.PROGRAM -> ItemType.PROGRAM
                JsonItemType.FEUILLETON -> ItemType.FEUILLETON
                JsonItemType.CHANNEL -> ItemType.CHANNEL
                JsonItemType.PARTNER -> ItemType.PARTNER
                JsonItemType.CATEGORY -> ItemType.CATEGORY
                JsonItemType.SUBCATEGORY -> ItemType.SUBCATEGORY
                JsonItemType.COLLECTION -> ItemType.COLLECTION
                JsonItemType.REGION -> ItemType.REGION
                JsonItemType.EVENT -> ItemType.EVENT
                JsonItemType.COMPOSITE -> ItemType.COMPOSITE
                JsonItemType.ARTICLE -> ItemType.ARTICLE
                JsonItemType.TAG -> ItemType.TAG
                JsonItemType.SUB_TAG -> ItemType.SUB_TAG
                JsonItemType.INTEGRAL -> ItemType.INTEGRAL
                JsonItemType.FILM -> ItemType.FILM
                JsonItemType.EPISODE -> ItemType.EPISODE
                JsonItemType.EXTRAIT -> ItemType.EXTRAIT
                JsonItemType.UNITAIRE -> ItemType.UNITAIRE
                JsonItemType.TRAILER -> ItemType.TRAILER
                JsonItemType.MAKING_OF -> ItemType.MAKING_OF
                JsonItemType.INTERVIEW -> ItemType.INTERVIEW
                JsonItemType.TEASER -> ItemType.TEASER
                JsonItemType.BONUS -> ItemType.BONUS
                JsonItemType.RESUME -> ItemType.RESUME
                JsonItemType.FLUX -> ItemType.FLUX
                JsonItemType.PARTNER_SECTION -> ItemType.PARTNER_SECTION
            }
}
