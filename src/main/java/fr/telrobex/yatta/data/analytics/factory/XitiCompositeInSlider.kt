/*
 * Reports a slider click on a composite as a XiTi gesture, named by the slugified composite label
 * under chapter2 "composite".
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.yatta.domain.composite.DisplayableComposite
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiCompositeInSlider(tracker: Tracker, transformer: XitiScreenTransformer) :
    XitiContentInSlider(tracker, transformer) {

    /**
     * Must be set before send is called, since name() reads it; if it is unset, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var composite: DisplayableComposite

    override val chapter2: String = "composite"

    override fun name(): String = FtvTextUtils.slugify(composite.label)
}
