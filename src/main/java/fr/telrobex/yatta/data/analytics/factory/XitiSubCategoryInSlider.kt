/*
 * Slider item for a subcategory whose name is the slugified label of either the category or the
 * subcategory.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiSubCategoryInSlider(tracker: Tracker, transformer: XitiScreenTransformer) : XitiContentInSlider(tracker, transformer) {

    lateinit var category: Category
    lateinit var subcategory: DisplayableSubcategory

    override val chapter2 = "sous_categorie"

    override fun name() = when {
        // The category wins when both are set. If neither is set, reading subcategory throws
        // UninitializedPropertyAccessException.
        !::category.isInitialized -> FtvTextUtils.slugify(subcategory.label)
        else -> FtvTextUtils.slugify(category.label)
    }
}
