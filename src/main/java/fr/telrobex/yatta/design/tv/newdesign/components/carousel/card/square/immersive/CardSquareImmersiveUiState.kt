/*
 * Holds the data one immersive square carousel card needs to draw itself: an optional image and
 * logo, title, subtitle and catch-phrase text with their line limits, optional tag and metadata
 * lists, optional progress details, and placeholder and live flags.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import kotlinx.collections.immutable.ImmutableList

/**
 * Only image has no default, so every caller must pass it, though it may be null; all other fields
 * fall back to null, false or a limit of one line.
 */
data class CardSquareImmersiveUiState(
    val image: ImageAccess?,
    val clickLabelAccess: String? = null,
    val logo: ImageAccess? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val titleMaxLines: Int = 1,
    val editorialCatchPhrase: String? = null,
    val editorialCatchPhraseMaxLines: Int = 1,
    val tags: ImmutableList<TagType>? = null,
    val metas: ImmutableList<MetaDataUiItem>? = null,
    val progress: ProgressUiState? = null,
    val isPlaceholder: Boolean = false,
    val isLive: Boolean = false,
) {
    /**
     * Nothing here checks the range of progress, and broadcastRangeText may be null.
     */
    data class ProgressUiState(
        val type: ProgressBarType,
        val progress: Float,
        val broadcastRangeText: String?,
    )
}
