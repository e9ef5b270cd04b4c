/*
 * Decides which label stamp, if any, a video card shows. The base class owns the priority rules,
 * and subclasses only supply the style used for ordinary non-empty labels.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.yatta.design.atom.LabelStamp.LabelStampType
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.domain.content.Video

abstract class LabelStampTransformer {

    abstract fun getDefaultLabelStampType(
        isHorizontalCard: Boolean,
        isImmersive: Boolean
    ): LabelStampType

    /**
     * Cases are tried in order. A preview label wins, then live, then sponsored, then any
     * non-empty label, else null. Live and sponsored use the label when it is non-empty, otherwise
     * a fixed default. For example, a live video with label "" gets a LIVE stamp with
     * LabelStampValue.LIVE.label.
     */
    fun getDisplayableLabelStamp(
        video: Video,
        label: String? = video.labelEdito ?: video.labelStamp,
        isImmersive: Boolean = false,
        isHorizontalCard: Boolean = false
    ): DisplayableLabelStamp? =
        when {
            // Tested before the flags, so a preview label on a live or sponsored video still
            // yields a PREVIEW stamp.
            label == LabelStampValue.PREVIEW.label -> DisplayableLabelStamp(
                type = LabelStampType.PREVIEW,
                label = label
            )
            video.isLive -> DisplayableLabelStamp(
                type = LabelStampType.LIVE,
                label = label.takeUnless { it.isNullOrEmpty() } ?: LabelStampValue.LIVE.label
            )
            video.isSponsored -> DisplayableLabelStamp(
                type = LabelStampType.SPONSORED,
                label = label.takeUnless { it.isNullOrEmpty() } ?: LabelStampValue.SPONSORED.label
            )
            // Only reached for videos that are neither live nor sponsored, which is where the
            // subclass style applies.
            !label.isNullOrEmpty() -> DisplayableLabelStamp(
                label = label,
                type = getDefaultLabelStampType(isHorizontalCard, isImmersive)
            )
            else -> null
        }
}
