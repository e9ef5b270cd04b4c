/*
 * Converts program-guide data into UI models. Dates become DateUiModel entries, optionally named
 * relative to today, and Video3 items become EpgCardUiModel cards with a start time, a CSA icon,
 * badges and a progress bar for live items. toVideo narrows a Video2 through ProxyItemTransformer
 * and returns null when the result is not a Video3.
 */
package unnamed

import java.util.UUID

class EpgUiMapper(
    private val resources: ResourceProvider,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val csaIconMapper: CsaIconMapper
) {

    fun toDateUiModel(date: Long, index: Int, todayIndex: Int? = null) =
        DateUiModel(
            date = date,
            overrideName = todayIndex?.let {
                // Only the three positions around todayIndex get a name. With todayIndex 5, index
                // 4 is yesterday, 5 is today, 6 is tomorrow, and any other index gets null;
                // without todayIndex the name is always null.
                when (index) {
                    todayIndex - 1 -> resources.getString2(StringIds.yesterday)
                    todayIndex -> resources.getString2(StringIds.today)
                    todayIndex + 1 -> resources.getString2(StringIds.tomorrow)
                    else -> null
                }
            }
        )

    fun toEpgCardUiModel(video: Video3): EpgCardUiModel {
        // Each call draws a fresh random id, so mapping the same video twice gives cards with
        // different ids.
        return EpgCardUiModel(
            id = UUID.randomUUID().toString(),
            startTimeLabel = video.startDate.toHourMinute(),
            isLive = video.isLive,
            cardItem = video.run {
                CardItem(
                    title = title ?: "",
                    description = description,
                    imageUrl = imageUrl,
                    currentEpisodeNumber = episode?.number,
                    csaIcon = csaIconMapper.map(video.csa)?.let {
                        Icon2(
                            iconRes = it.icon.drawableRes,
                            iconContentDescription =
                            resources.getString2(it.icon.descriptionRes)
                        )
                    }
                )
            },
            cardUi = HorizontalCardUi(
                cardInfo = CardInfo(
                    label = if (video.isLive) LabelStyles.Live else null,
                    duration = video.duration.toInt().formatDuration(),
                    specificInformationCardData = buildList {
                        // Badges are added in a fixed order, audio description before subtitles;
                        // both, either or none may appear.
                        if (video.hasAudioDescription) {
                            add(CardHorizontalType.SpecificInformation.AudioDescription)
                        }
                        if (video.hasSubtitles) {
                            add(CardHorizontalType.SpecificInformation.Subtitles)
                        }
                    },
                )
            ),
            progressBar = video.run {
                // Progress is elapsed time over duration and is computed only for live items:
                // elapsedTime 600 and duration 1800 give about 0.33.
                if (isLive) {
                    CardProgress(
                        progress = (elapsedTime.toFloat() / duration.toFloat()),
                        progressTrack = ProgressTrack.Light,
                        indicatorSize = IndicatorSize.Small
                    )
                } else {
                    null
                }
            }
        )
    }

    fun toVideo(item: Video2): Video3? {
        return proxyItemTransformer.mapVideoContent(item) as? Video3
    }
}
