/*
 * Slider content tracker for categories: it sets chapter2 to "categorie" and names the hit by the
 * slugified category label.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiCategoryInSlider constructor(
    tracker: Tracker,
    xitiScreenTransformer: XitiScreenTransformer
) : XitiContentInSlider(tracker, xitiScreenTransformer) {

    override val chapter2 = "categorie"

    /**
     * This must be set before name() runs, or reading it throws.
     */
    lateinit var category: Category

    override fun name(): String {
        return FtvTextUtils.slugify(category.label)
    }
}
