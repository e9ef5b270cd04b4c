/*
 * Picks an outlined stamp style from immersion alone: light when immersive, dark otherwise,
 * ignoring isHorizontalCard.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.LabelStamp.LabelStampType

class LabelStampTransformerImpl: LabelStampTransformer() {


    override fun getDefaultLabelStampType(isHorizontalCard: Boolean, isImmersive: Boolean): LabelStampType =
        if (isImmersive) {
            LabelStampType.OUTLINED_LIGHT
        } else {
            LabelStampType.OUTLINED_DARK
        }
}
