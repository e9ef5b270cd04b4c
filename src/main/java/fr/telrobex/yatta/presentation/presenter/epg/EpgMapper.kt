/*
 * Turns guide data into screen models. Dates for a day picker get yesterday, today or tomorrow
 * labels relative to a given index. Raw VideoItem entries pass through the proxy transformer, and
 * only Video results are kept. Each Video becomes an EpgCardUiModel card holding its title, rating
 * icon, duration and accessibility tags, plus a progress bar for live programmes only. The mapper
 * holds nothing but its three injected helpers, so its methods can be called in any order.
 */
package fr.telrobex.yatta.presentation.presenter.epg

import fr.telrobex.common.domain.VideoItem
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateUiModel
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.presentation.presenter.channel.EpgCardUiModel
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import java.util.UUID

class EpgMapper(
    private val resources: ResourcesProvider,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val csaIconMapper: CsaIconMapper,
) {
    /**
     * Map a Long date to an UI date
     */
    fun mapToUi(date: Long, index: Int, todayIndex: Int? = null): DateUiModel {
        // With todayIndex 3, index 2 gets the yesterday string, 3 gets today and 4 gets tomorrow;
        // any other index, or a null todayIndex, leaves customLabel null.
        val title = when {
            todayIndex == null -> null
            index == todayIndex - 1 -> resources.getString(R.string.yesterday_string)
            index == todayIndex -> resources.getString(R.string.today_string)
            index == todayIndex + 1 -> resources.getString(R.string.tomorrow_string)
            else -> null
        }
        return DateUiModel(timestamp = date, customLabel = title)
    }

    /**
     * The safe cast turns any transformer result that is not a Video into null.
     */
    fun mapToVideo(item: VideoItem): Video? {
        return proxyItemTransformer.transform(item) as? Video
    }

    fun mapToUi(video: Video): EpgCardUiModel {
        // A new random id is made on every call, so mapping the same video twice gives two
        // different uuids.
        val id = UUID.randomUUID().toString()
        val hour = YattaDateUtils.getHour(video.broadcastBeginDate)
        val isCurrent = video.isLive
        val subtitle = video.subTitle ?: ""
        val cardUi = CardUi(
            contentSubTitle = subtitle,
            contentTitle = video.title ?: "",
            icon = csaIconMapper.map(video.csaCode)?.icon?.let {
                Icon(it.drawableResId, resources.getString(it.descriptionResId))
            },
            imageUrl = video.imageLarge16x9,
            diffusionResId = video.logos?.short,
        )
        val metadata = MetadataUi(
            bottomTagType = if (video.isLive) TagType.Live else null,
            diffusionDuration = YattaDateUtils.formatDuration(video.duration.toInt()),
            accessibilityItems = buildList {
                if (video.hasSubtitles) {
                    add(CardHorizontalType.Legal.Subtitled)
                }
                if (video.hasAudioDescription) {
                    add(CardHorizontalType.Legal.AudioDescription)
                }
            },
        )
        // For live programmes the bar fill is progress over duration, so progress 600 and duration
        // 1800 give about 0.33; other programmes get no bar.
        val progress = if (video.isLive) {
            CardContentProgress(
                video.progress.toFloat() / video.duration,
                ProgressBarType.Live,
                ProgressBarSize.Small,
            )
        } else {
            null
        }
        return EpgCardUiModel(
            uuid = id,
            startTimeLabel = hour,
            isLive = isCurrent,
            cardUi = cardUi,
            cardHorizontalUi = CardHorizontalUi(metadataUi = metadata),
            cardContentProgress = progress,
        )
    }
}
