/*
 * Sets a LabelStamp's style and text together, so live, sponsored and caller-labelled stamps
 * always pair the matching type with their label.
 */
package fr.telrobex.yatta.presentation.view.common.extensions

import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.domain.video.utils.LabelStampValue

fun LabelStamp.setLiveInfo() {
    setStampType(LabelStamp.LabelStampType.LIVE)
    setLabel(LabelStampValue.LIVE.label)
}

fun LabelStamp.setSponsoredInfo() {
    setStampType(LabelStamp.LabelStampType.SPONSORED)
    setLabel(LabelStampValue.SPONSORED.label)
}

/**
 * Applies the default style with whatever text the caller supplies.
 */
fun LabelStamp.setDefaultInfo(label: String) {
    setStampType(LabelStamp.LabelStampType.DEFAULT)
    setLabel(label)
}
