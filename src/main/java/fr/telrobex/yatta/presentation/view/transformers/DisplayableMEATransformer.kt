/*
 * Builds DisplayableMEACard values from a Video for two cover layouts. transformForCover delegates
 * the stamp to the passed LabelStampTransformer and uses the 3:4 image, while
 * transformForUniqueCover builds a stamp only for live videos and uses the 3:1 image. In both, the
 * partner logo is visible only when displayInHome is false.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.domain.content.Video

object DisplayableMEATransformer {

    /**
     * Fallback stamp text for a live video in transformForUniqueCover whose labelStamp is null.
     */
    const val IS_LIVE = "en direct"

    fun transformForCover(
        video: Video,
        displayInHome: Boolean,
        labelStampTransformer: LabelStampTransformer
    ): DisplayableMEACard {
        // The stamp relies on getDisplayableLabelStamp defaults, so its label is labelEdito ?:
        // labelStamp and the non-immersive, non-horizontal style is used.
        return DisplayableMEACard(
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(video),
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            backgroundImageUrl = video.imageLarge3x4,
            episodeTitle = video.subTitle,
            isPartner = video.isPartner,
            isPartnerLogVisible = !displayInHome,
            channel = video.category
        )
    }

    fun transformForUniqueCover(
        video: Video,
        displayInHome: Boolean
    ): DisplayableMEACard {
        return with(video) {
            DisplayableMEACard(
                labelStamp = if (isLive) {
                    DisplayableLabelStamp(
                        type = LabelStamp.LabelStampType.LIVE,
                        label = labelStamp ?: IS_LIVE
                    )
                } else {
                    null
                },
                csaType = CsaUtils.transformCsaCode(csaCode),
                backgroundImageUrl = image3x1,
                isPartner = isPartner,
                isPartnerLogVisible = !displayInHome
            )
        }
    }
}
