/*
 * Configures AbstractTypeAdapterFactory for JsonItem: any value declared as JsonItem is read as
 * the subclass chosen by its "type" label. Several labels share one class. Program and feuilleton
 * both yield JsonProgram, twelve labels from integral to flux yield JsonVideo, category and
 * subcategory yield JsonCategory, and tag and sub tag yield JsonTag. The chosen class is then
 * filled in by Gson's next adapter for it.
 */
package fr.telrobex.common.data.adapters

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonItem.JsonArticle
import fr.telrobex.common.data.models.JsonItem.JsonCategory
import fr.telrobex.common.data.models.JsonItem.JsonChannel
import fr.telrobex.common.data.models.JsonItem.JsonCollection
import fr.telrobex.common.data.models.JsonItem.JsonComposite
import fr.telrobex.common.data.models.JsonItem.JsonEvent
import fr.telrobex.common.data.models.JsonItem.JsonProgram
import fr.telrobex.common.data.models.JsonItem.JsonRegion
import fr.telrobex.common.data.models.JsonItem.JsonTag
import fr.telrobex.common.data.models.JsonItem.JsonVideo
import fr.telrobex.common.data.models.JsonItemType

object JsonItemTypeAdapterFactory : AbstractTypeAdapterFactory() {
    /**
     * Compared by exact equality in create, so only fields or lists typed as JsonItem itself pass
     * through this factory.
     */
    private val baseType: Class<JsonItem> = JsonItem::class.java

    /**
     * Keys are serializedName strings, which are matched against the raw "type" text, not against
     * enum constant names. A label not listed here produces a null item. If two entries ever
     * shared a key, mapOf would keep the later one.
     */
    private val labelToSubType: Map<String, Class<*>> = mapOf(
        JsonItemType.PROGRAM.serializedName to JsonProgram::class.java,
        JsonItemType.FEUILLETON.serializedName to JsonProgram::class.java,
        JsonItemType.INTEGRAL.serializedName to JsonVideo::class.java,
        JsonItemType.FILM.serializedName to JsonVideo::class.java,
        JsonItemType.EPISODE.serializedName to JsonVideo::class.java,
        JsonItemType.EXTRAIT.serializedName to JsonVideo::class.java,
        JsonItemType.UNITAIRE.serializedName to JsonVideo::class.java,
        JsonItemType.TRAILER.serializedName to JsonVideo::class.java,
        JsonItemType.MAKING_OF.serializedName to JsonVideo::class.java,
        JsonItemType.INTERVIEW.serializedName to JsonVideo::class.java,
        JsonItemType.TEASER.serializedName to JsonVideo::class.java,
        JsonItemType.BONUS.serializedName to JsonVideo::class.java,
        JsonItemType.RESUME.serializedName to JsonVideo::class.java,
        JsonItemType.FLUX.serializedName to JsonVideo::class.java,
        JsonItemType.CHANNEL.serializedName to JsonChannel::class.java,
        JsonItemType.CATEGORY.serializedName to JsonCategory::class.java,
        JsonItemType.SUBCATEGORY.serializedName to JsonCategory::class.java,
        JsonItemType.COLLECTION.serializedName to JsonCollection::class.java,
        JsonItemType.REGION.serializedName to JsonRegion::class.java,
        JsonItemType.COMPOSITE.serializedName to JsonComposite::class.java,
        JsonItemType.EVENT.serializedName to JsonEvent::class.java,
        JsonItemType.ARTICLE.serializedName to JsonArticle::class.java,
        JsonItemType.TAG.serializedName to JsonTag::class.java,
        JsonItemType.SUB_TAG.serializedName to JsonTag::class.java,
    )

    /**
     * The narrower return type still satisfies the abstract Class<*> signature.
     */
    override fun getBaseType(): Class<JsonItem> {
        return baseType
    }

    /**
     * Returns the same map instance every time. create reads it whenever Gson builds a JsonItem
     * adapter.
     */
    override fun getLabelToSubType(): Map<String, Class<*>> {
        return labelToSubType
    }
}
