/*
 * Builds French-locale labels saying when a broadcast aired or was published, and returns null if
 * formatting throws. All formatting goes through one SimpleDateFormat per thread, whose pattern
 * formatterWithPattern resets before each use. describeBroadcastDay and describeBroadcastDate both
 * take a verb prefix from broadcastPrefix. They then add a relative day word or a formatted date.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object BroadcastDates {
    /**
     * One instance per thread serves every pattern here, so each use re-applies its pattern through
     * formatterWithPattern before formatting.
     */
    private val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat("", Locale.FRANCE)
    }
    private fun formatShortDate(date: Date): String {
        return formatterWithPattern("dd/MM/yy").format(date)
    }

    /**
     * Applying the pattern changes the thread's shared instance, so callers must format straight
     * after this call, before another pattern is applied on that thread.
     */
    private fun formatterWithPattern(pattern: String): SimpleDateFormat {
        return dateFormat.get()!!.apply { applyPattern(pattern) }
    }

    private fun formatTimestampDate(time: Long): String {
        // The input is in seconds, and multiplying by 1000 gives the milliseconds that format
        // expects, so 5 becomes 5000 ms.
        return formatterWithPattern("dd/MM/yy").format(time * 1000)
    }

    private fun broadcastPrefix(
        broadcastBeginDate: Date,
        currentTimeMilliSeconds: Long,
        isChannelPresent: Boolean
    ) = when {
        // With no channel the prefix is always "Publié ". With a channel, a begin time strictly
        // before now gives the past form "Diffusé ", and an equal or later time gives "Diffusion
        // ".
        isChannelPresent -> if (currentTimeMilliSeconds > broadcastBeginDate.time) "Diffusé " else "Diffusion "
        else -> "Publié "
    }

    fun describeBroadcastDay(
        startDate: Long,
        currentTimeMilliSeconds: Long,
        broadcastBeginDate: Date,
        isChannelPresent: Boolean
    ) = runCatching {
        // toDays truncates milliseconds to whole days since the epoch, so both day numbers compare
        // UTC days, not local calendar days.
        val startDay = TimeUtils.toIntDays(TimeUnit.MILLISECONDS.toDays(startDate))
        val currentDay = TimeUtils.toIntDays(TimeUnit.MILLISECONDS.toDays(currentTimeMilliSeconds))

        val prefix = broadcastPrefix(
            broadcastBeginDate = broadcastBeginDate,
            currentTimeMilliSeconds = currentTimeMilliSeconds,
            isChannelPresent = isChannelPresent
        )
        // For example, a start on day 19000 and now on day 19001 give 1 and "hier". Negative gaps
        // and gaps of 3 or more fall through to the dated form, which formats broadcastBeginDate
        // rather than startDate.
        when (currentDay - startDay) {
            0 -> "${prefix}aujourd'hui"
            1 -> "${prefix}hier"
            2 -> "${prefix}avant-hier"
            else -> String.format(
                Locale.FRANCE, "$prefix" + "le %s", formatShortDate(broadcastBeginDate)
            )
        }
    }.getOrNull()


    fun describePublishedOn(timestamp: Long) = runCatching {
        String.format(
            Locale.FRANCE,
            "Publié le %s",
            formatTimestampDate(timestamp)
        )
    }.getOrNull()

    fun describeBroadcastDate(
        broadcastBeginDate: Date,
        currentTimeMilliSeconds: Long,
        isChannelPresent: Boolean
    ) = runCatching {
        val prefix = broadcastPrefix(
            broadcastBeginDate = broadcastBeginDate,
            currentTimeMilliSeconds = currentTimeMilliSeconds,
            isChannelPresent = isChannelPresent
        )
        // This form shows only day and month, without the year.
        String.format(
            Locale.FRANCE, "$prefix" + "le %s", formatterWithPattern("dd/MM").format(
                broadcastBeginDate
            )
        )
    }.getOrNull()
}
