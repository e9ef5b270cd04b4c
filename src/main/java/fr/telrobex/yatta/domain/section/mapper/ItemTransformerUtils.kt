/*
 * Groups small mapping helpers shared by the section transformers: an availability check, image
 * width choice by section type and device, the live hours label, view type choice and channel url
 * choice. The only stored state is the Android Resources used to read the hours format string.
 * Apart from that, the results depend only on the arguments, the current time in checkIfAvailable
 * and the tablet flag.
 */
package fr.telrobex.yatta.domain.section.mapper

import android.content.res.Resources
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import fr.telrobex.yatta.presentation.view.common.ViewType
import java.util.Date

class ItemTransformerUtils(
    private val resources: Resources
) {

    fun checkIfAvailable(beginDate: Date?, endDate: Date?, isLive: Boolean): Boolean {
        if (isLive) {
            return true
        }

        // Both bounds are excluded. With begin 1000 and end 2000, a time of 1000 or 2000 is
        // unavailable and 1001 to 1999 is available. A missing date makes the item unavailable.
        return !(beginDate == null || endDate == null)
            && System.currentTimeMillis() in (beginDate.time + 1)..(endDate.time - 1)
    }

    /**
     * Prefers the 1024-wide 3x4 image and falls back to 800 when that one is null.
     */
    fun get3x4ImageUrl(images: Images) = images.vignette3x4[ImageDimension.W_1024].run {
        this ?: images.vignette3x4[ImageDimension.W_800]
    }

    /**
     * A null or unlisted section type takes the 16x9 branch, using 1024 with 800 as the fallback.
     */
    fun getAppropriateImageUrl(images: Images, sectionType: SectionType?) = when (sectionType) {
        SectionType.MEA -> images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
        SectionType.MEA_UNIQUE -> images.vignette3x1[if (DeviceUtils.isTablet) ImageDimension.W_2500 else ImageDimension.W_1080]
        SectionType.MEA_IMMERSIVE -> images.vignette[ImageDimension.W_2500].run {
            this ?: images.vignette[ImageDimension.W_1024]
        }
        else -> images.vignette16x9[ImageDimension.W_1024].run {
            this ?: images.vignette16x9[ImageDimension.W_800]
        }
    }

    /**
     * Returns null unless both dates exist; the resource format receives the begin hour, then the
     * end hour.
     */
    fun getHoursText(beginDate: Date?, endDate: Date?) =
        if (beginDate != null && endDate != null) {
            String.format(
                resources.getString(R.string.live_hours),
                YattaDateUtils.getHour(beginDate),
                YattaDateUtils.getHour(endDate)
            )
        } else {
            null
        }

    fun getSectionType(sectionType: SectionType?) = if (sectionType == SectionType.MEA) {
        ViewType.CONTENT_IN_MEA
    } else {
        ViewType.CONTENT_IN_PLAYLIST
    }

    fun getSectionTypeForCategory(sectionType: SectionType?) = when (sectionType) {
        SectionType.MEA -> ViewType.CONTENT_IN_MEA
        SectionType.CATEGORIES -> ViewType.CATEGORY
        SectionType.CATEGORIES_HOME -> ViewType.CATEGORY
        else -> ViewType.CONTENT_IN_PLAYLIST
    }

    /**
     * MEA is tested first, so an MEA section yields HEADLINE even for a live item.
     */
    fun getSectionTypeForVideo(sectionType: SectionType?, isLive: Boolean) = when {
        sectionType == SectionType.MEA -> ViewType.HEADLINE
        (sectionType == SectionType.LIVE || isLive) -> ViewType.LIVE
        else -> ViewType.REPLAY
    }

    /**
     * A null channel is unavailable, and so is any channel whose path contains that substring.
     */
    fun isChannelAvailable(channel: Item.Diffusion?) = channel != null && channel.path.contains("slash").not()

    /**
     * Matches whole underscore-separated segments: "home_les-francais" gives true, while
     * "les-francais-2" gives false.
     */
    fun isImmersivePage(path: String) = path.split('_').any { it == "les-francais" }

    fun getChannelUrl(url: String?, urlComplete: String, isLive: Boolean) =
        when {
            isLive && url != null -> url
            else -> urlComplete
        }
}
