package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonItemType
import unnamed.ContentType

class JsonItemTypeMapper {
    /**
     * Null maps to null, and every other constant maps to the ContentType of the same name. The
     * when has no else, so adding a JsonItemType constant breaks compilation until a branch is
     * added here. A rename in either enum must be updated by hand.
     */
    fun map(type: JsonItemType?): ContentType? =
            when (type) {
                null -> null
                JsonItemType.PROGRAM -> ContentType.PROGRAM
                JsonItemType.FEUILLETON -> ContentType.FEUILLETON
                JsonItemType.CHANNEL -> ContentType.CHANNEL
                JsonItemType.PARTNER -> ContentType.PARTNER
                JsonItemType.CATEGORY -> ContentType.CATEGORY
                JsonItemType.SUBCATEGORY -> ContentType.SUBCATEGORY
                JsonItemType.COLLECTION -> ContentType.COLLECTION
                JsonItemType.REGION -> ContentType.REGION
                JsonItemType.EVENT -> ContentType.EVENT
                JsonItemType.COMPOSITE -> ContentType.COMPOSITE
                JsonItemType.ARTICLE -> ContentType.ARTICLE
                JsonItemType.TAG -> ContentType.TAG
                JsonItemType.SUB_TAG -> ContentType.SUB_TAG
                JsonItemType.INTEGRAL -> ContentType.INTEGRAL
                JsonItemType.FILM -> ContentType.FILM
                JsonItemType.EPISODE -> ContentType.EPISODE
                JsonItemType.EXTRAIT -> ContentType.EXTRAIT
                JsonItemType.UNITAIRE -> ContentType.UNITAIRE
                JsonItemType.TRAILER -> ContentType.TRAILER
                JsonItemType.MAKING_OF -> ContentType.MAKING_OF
                JsonItemType.INTERVIEW -> ContentType.INTERVIEW
                JsonItemType.TEASER -> ContentType.TEASER
                JsonItemType.BONUS -> ContentType.BONUS
                JsonItemType.RESUME -> ContentType.RESUME
                JsonItemType.FLUX -> ContentType.FLUX
                JsonItemType.PARTNER_SECTION -> ContentType.PARTNER_SECTION
            }
}
