/*
 * Non-horizontal cards always get the DEFAULT style whatever the immersion. Horizontal cards get a
 * white-background outline when immersive and a black-background outline otherwise.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.LabelStamp.LabelStampType

class OldLabelStampTransformerImpl: LabelStampTransformer() {

    override fun getDefaultLabelStampType(isHorizontalCard: Boolean, isImmersive: Boolean): LabelStampType {
        return if (!isHorizontalCard) {
            LabelStampType.DEFAULT
        }  else {
            if (isImmersive) {
                LabelStampType.OUTLINED_WHITE_BACKGROUND
            } else {
                LabelStampType.OUTLINED_BLACK_BACKGROUND
            }
        }
    }
}
