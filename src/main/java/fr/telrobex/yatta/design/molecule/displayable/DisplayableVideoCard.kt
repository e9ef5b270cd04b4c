/*
 * Carries the display state for one video card as immutable data, combining a label stamp,
 * diffusion logo, CSA type, optional progress bar and video information.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * videoInformationData is the only property without a default, so it must always be passed;
 * isAvailable and isDividerVisible default to true, and every other flag defaults to false.
 */
data class DisplayableVideoCard(
        val labelStamp: DisplayableLabelStamp? = null,
        val channelType: DiffusionLogos? = null,
        val csaType: CsaUtils.CsaType = CsaUtils.CsaType.ALL_PUBLIC,
        val progressBar: DisplayableProgressBar? = null,
        val backgroundImageUrl: String? = null,
        val isDark: Boolean = false,
        val videoInformationData: VideoInformation.Data,
        val isExpired: Boolean = false,
        val isCompleted: Boolean = false,
        val startDiffusion: String? = null,
        val isEpg: Boolean = false,
        val surTitle: String? = null,
        val isDownloadable: Boolean = false,
        val isAvailable: Boolean = true,
        val eventIconUrl: String? = null,
        val isLive: Boolean = false,
        val channel: String? = null,
        val isDividerVisible: Boolean = true,
        val broadcastHours: String? = null,
        val isPublishedOrLive: Boolean = false,
        val isBroadcast: Boolean = false,
)
