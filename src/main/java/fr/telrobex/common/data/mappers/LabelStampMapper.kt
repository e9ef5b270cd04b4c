/*
 * Picks the badge for a catalogue item. Editorial items get their own label. Broadcast items go
 * through getLabelStamp, which turns the replay begin and end dates into remaining milliseconds
 * and lets createLabelStamp choose by priority. Item dates are formatted to strings by formatDate
 * and parsed back by parseTimeLeft with the same pattern, so the two patterns must stay in step.
 * The current time comes from the injected TimeProvider unless a caller passes it.
 */
package fr.telrobex.common.data.mappers

import fr.telrobex.common.domain.Item
import fr.telrobex.common.provider.TimeProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

class LabelStampMapper(private val timeProvider: TimeProvider) {

    /**
     * Checked in order: live wins over preview, and preview wins over the rest. The sponsored,
     * sample, trailer and countdown stamps appear only when a replay end still lies ahead
     * (timeLeft is not -1); otherwise the result is null.
     */
    private fun createLabelStamp(
        isPreview: Boolean,
        isLive: Boolean,
        timeLeft: Long,
        isSponsored: Boolean,
        isSample: Boolean,
        isTrailer: Boolean,
        channelUrl: String?
    ): LabelStamp? = when {
        isLive -> LabelStamp(
            label = LabelStampValue.LIVE.label,
            type = LabelType.Live
        )
        isPreview -> LabelStamp(
            label = LabelStampValue.PREVIEW.label,
            type = LabelType.Preview
        )
        timeLeft != -1L -> when {
            isSponsored -> LabelStamp(
                label = LabelStampValue.SPONSORED.label,
                type = LabelType.Sponsored
            )
            // When channelUrl equals SLASH_VALUE the sample stamp is skipped, and the choice falls
            // through to trailer or the countdown.
            isSample and (channelUrl != SLASH_VALUE) -> LabelStamp(
                label = LabelStampValue.SAMPLE.label,
                type = LabelType.Sample
            )
            isTrailer -> LabelStamp(
                label = LabelStampValue.TRAILER.label,
                type = LabelType.Trailer
            )
            else -> getTimeLabelStamp(timeLeft)
        }
        else -> null
    }

    /**
     * Returns an empty string for -1 or on any formatting error, and parseTimeLeft reads an empty
     * string as no date.
     */
    private fun formatDate(timeInMilliseconds: Long): String {
        return if (timeInMilliseconds == -1L) {
            ""
        } else {
            try {
                val date = Date(timeInMilliseconds)
                // The pattern keeps only whole seconds, so milliseconds are lost in the round trip
                // through parseTimeLeft.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.getDefault()).format(date)
            } catch (e: Exception) {
                Timber.e(e, "Cannot extract / format date from timestamp")
                return ""
            }
        }
    }

    /**
     * Returns -1 for no usable remaining time: null or empty input, unparseable text, or an end
     * already past. Example: an end three hours after currentTime gives 10,800,000.
     */
    private fun parseTimeLeft(endDate: String?, currentTime: Long): Long {
        var timeDiff: Long = -1
        if (!endDate.isNullOrEmpty()) {
            try {
                val endDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.getDefault())
                val endDateParsed = endDateFormat.parse(endDate)
                // A null parse result becomes 0 - currentTime, which is negative for any positive
                // current time and so turns into -1.
                timeDiff = (endDateParsed?.time ?: 0) - currentTime
                if (timeDiff < 0) {
                    timeDiff = -1
                }
            } catch (e: ParseException) {
                timeDiff = -1
            }
        }
        return timeDiff
    }

    fun getLabelStamp(
        endDateReplay: String?,
        beginDateReplay: String?,
        startDate: Long,
        isLive: Boolean,
        isSponsored: Boolean,
        isSample: Boolean,
        isTrailer: Boolean,
        channelUrl: String?,
        currentTimeMilliSeconds: Long = timeProvider.get()
    ): LabelStamp? {
        val currentTime: Long = currentTimeMilliSeconds
        val endDateReplayLeft = parseTimeLeft(endDateReplay, currentTime)
        val beginDateReplayLeft = parseTimeLeft(beginDateReplay, currentTime)
        // Preview needs the broadcast start still ahead and no replay begin date in the future. A
        // missing start arrives from invoke as Long.MIN_VALUE, so it never counts as a preview.
        val isPreview = (currentTime < startDate) && (beginDateReplayLeft == -1L)
        return createLabelStamp(
            isPreview,
            isLive,
            endDateReplayLeft,
            isSponsored,
            isSample,
            isTrailer,
            channelUrl
        )
    }

    /**
     * Hours are truncated, so 5 h 59 min left counts as 5 and reads "plus que 5h". Anything under
     * one hour gets the one-hour label.
     */
    fun getTimeLabelStamp(timeLeft: Long): LabelStamp {
        val hours = TimeUnit.MILLISECONDS.toHours(timeLeft).toDouble().roundToInt()
        // The ranges share their ends and the first match wins, so a boundary value falls into the
        // larger bucket: 24 hours gives LAST_TWO_DAYS and 12 hours gives LAST_DAY. Above 120 hours
        // the result is an empty None stamp.
        return when (hours) {
            in FOUR_DAYS_MAX_HOURS..FIVE_DAYS_MAX_HOURS -> LabelStamp(
                label = LabelStampValue.LAST_FIVE_DAYS.label,
                type = LabelType.LastDate
            )
            in THREE_DAYS_MAX_HOURS..FOUR_DAYS_MAX_HOURS -> LabelStamp(
                label = LabelStampValue.LAST_FOUR_DAYS.label,
                type = LabelType.LastDate
            )
            in TWO_DAYS_MAX_HOURS..THREE_DAYS_MAX_HOURS -> LabelStamp(
                label = LabelStampValue.LAST_THREE_DAYS.label,
                type = LabelType.LastDate
            )
            in ONE_DAY_MAX_HOURS..TWO_DAYS_MAX_HOURS -> LabelStamp(
                label = LabelStampValue.LAST_TWO_DAYS.label,
                type = LabelType.LastDate
            )
            in HALF_DAY_HOURS..ONE_DAY_MAX_HOURS -> LabelStamp(
                label = LabelStampValue.LAST_DAY.label,
                type = LabelType.LastDate
            )
            in ONE_HOUR..HALF_DAY_HOURS -> LabelStamp(
                label = String.format(Locale.getDefault(), LabelStampValue.LAST_HOURS.label, hours),
                type = LabelType.LastDate
            )
            in 0..ONE_HOUR -> LabelStamp(
                label = String.format(
                    Locale.getDefault(),
                    LabelStampValue.LAST_HOURS.label,
                    ONE_HOUR
                ),
                type = LabelType.LastDate
            )
            else -> LabelStamp("", LabelType.None)
        }
    }

    /**
     * Unitaire and Integral items are checked against their dates. Program, Category, Interest and
     * Collection items get an Editorial stamp from labelEdito, or null when it is absent. Any
     * other item gets an empty None stamp rather than null.
     */
    operator fun invoke(item: Item): LabelStamp? {
        // For a live item the URL is the diffusion url, falling back to its path; otherwise only
        // the path is used.
        val (beginDateReplay, endDateReplay, beginDateVod, isLive, isSponsored, isSample, isTrailer, url) = when (item) {
            is Item.Unitaire -> DatesContainer(
                item.beginDate,
                item.endDate,
                item.broadcastBeginDate,
                item.isLive,
                item.isSponsored,
                item.isSample,
                item.isTrailer,
                if (item.isLive) item.diffusion?.url
                    ?: item.diffusion?.path else item.diffusion?.path
            )
            is Item.Integral -> DatesContainer(
                item.beginDate,
                item.endDate,
                item.broadcastBeginDate,
                item.isLive,
                item.isSponsored,
                item.isSample,
                item.isTrailer,
                if (item.isLive) item.diffusion?.url
                    ?: item.diffusion?.path else item.diffusion?.path
            )
            is Item.Program -> return item.labelEdito?.let { LabelStamp(it, LabelType.Editorial) }
            is Item.Category -> return item.labelEdito?.let { LabelStamp(it, LabelType.Editorial) }
            is Item.Interest -> return item.labelEdito?.let { LabelStamp(it, LabelType.Editorial) }
            is Item.Collection -> return item.labelEdito?.let { LabelStamp(it, LabelType.Editorial) }
            else -> return LabelStamp("", LabelType.None)
        }

        // The dates are formatted so they match the string form that getLabelStamp takes.
        return getLabelStamp(
            endDateReplay = endDateReplay?.let { formatDate(endDateReplay.time) },
            beginDateReplay = beginDateReplay?.let { formatDate(beginDateReplay.time) },
            startDate = beginDateVod?.time ?: Long.MIN_VALUE,
            isLive = isLive,
            isSponsored = isSponsored,
            isSample = isSample,
            isTrailer = isTrailer,
            channelUrl = url,
        )
    }

    /**
     * invoke destructures this by position, so reordering these properties silently swaps values
     * there.
     */
    private data class DatesContainer(
        val replayBeginDate: Date?,
        val replayEndDate: Date?,
        val vodBeginDate: Date?,
        val isLive: Boolean,
        val isSponsored: Boolean,
        val isSample: Boolean,
        val isTrailer: Boolean,
        val diffusionUrl: String?,
    )

    /**
     * Thresholds are in whole hours and are compared with the truncated hour count in
     * getTimeLabelStamp.
     */
    companion object {
        private const val SLASH_VALUE = "slash"
        private const val FIVE_DAYS_MAX_HOURS = 5 * 24
        private const val FOUR_DAYS_MAX_HOURS = 4 * 24
        private const val THREE_DAYS_MAX_HOURS = 3 * 24
        private const val TWO_DAYS_MAX_HOURS = 2 * 24
        private const val ONE_DAY_MAX_HOURS = 1 * 24
        private const val HALF_DAY_HOURS = 12
        private const val ONE_HOUR = 1
    }
}
