/*
 * Supplies the region-specific parts of a slider content hit for XitiContentInSlider: the chapter
 * "region" and the slugified region label as the name. The region field must be set before name()
 * is called, or the lateinit access throws.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.content.DisplayableRegion

class XitiRegionInSlider(
    tracker: Tracker,
    transformer: XitiScreenTransformer
) : XitiContentInSlider(tracker, transformer) {

    lateinit var region: DisplayableRegion
    override val chapter2 = "region"
    override fun name() = FtvTextUtils.slugify(region.label)
}
