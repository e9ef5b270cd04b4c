/*
 * Reports a slider click on a collection as a XiTi gesture, named by the slugified collection
 * label under chapter2 "collection".
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiCollectionInSlider(tracker: Tracker, transformer: XitiScreenTransformer) :
    XitiContentInSlider(tracker, transformer) {

    /**
     * Must be set before send is called, since name() reads it; if it is unset, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collection: DisplayableCollection

    override val chapter2: String = "collection"

    override fun name(): String = FtvTextUtils.slugify(collection.label)
}
