/*
 * Copies programme guide data into the TV channel provider as background work. doWork fetches
 * three things at once: the guide's channels, three time points 24 hours apart, and the channels
 * already published. It then handles the channels one by one, reporting progress as it goes.
 * processChannel reuses or inserts the published channel, clears its programs and hands it to
 * processDateEpg. processDateEpg loads the guide for each time point, keeps programs that have not
 * ended and writes them under the channel id. Any exception ends the work as a failure.
 */
package fr.telrobex.androidtv.amazon.data.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import unnamed.EpgItem
import unnamed.EpgRepository
import unnamed.PromotedChannel
import unnamed.PromotedProgram
import unnamed.PromotedProgramFilter

class AmazonTvSyncEpgWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * The three dependencies are resolved through Koin lazily, on first use inside doWork.
     */
    private val promotedFilter: PromotedProgramFilter by inject()
    private val epgSource: EpgRepository by inject()
    private val channelSource: ChannelSource by inject()

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // This input id is built from the package name and the input service class name, and
            // each newly inserted channel is tied to it.
            val channelId = applicationContext.packageName + "/fr.telrobex.androidtv.amazon.data.service.RichTvInputService"

            val channelsFromEpg = async { epgSource.fetchChannels() }
            // Start of each of the next three days, counted from now
            val datesEpg = async {
                // With now = T the result is [T, T + 86,400,000, T + 172,800,000], which are 24
                // hour steps from the current moment.
                val currentTimeMillis = System.currentTimeMillis()
                (0 until 3).map { currentTimeMillis + 86_400_000 * it }
            }
            val channelsPromoted = async { channelSource.provider.getChannels() }

            val channels = channelsFromEpg.await()
            val dates = datesEpg.await()
            val promoted = channelsPromoted.await()

            // A null channel list skips the loop and still returns success. Progress is an integer
            // percentage: with 3 channels it reports 33, 66 and then 100.
            channels?.forEachIndexed { index, channel ->
                setProgress(
                    workDataOf(
                        Progress to (100 * (index + 1)) / channels.size,
                        CurrentChannel to channel.name
                    )
                )

                // Channels are processed in sequence, so each one's guide is fully written before
                // the next starts.
                processChannel(promoted, channel, index, channelId, dates)
            }
            Result.success()
        } catch (e: Exception) {
            Timber.d(e)
            Result.failure()
        }
    }

    private suspend fun processChannel(channelsPromoted: List<PromotedChannel>?, channel: EpgItem.Channel, index: Int, channelId: String, datesEpg: List<Long>) {
        // Reuse the channel already published under the same display name, else insert it
        val channelExist = channelsPromoted?.find { it.values.getAsString("display_name") == channel.name }
        // A matching channel whose row has no _id maps to -1, so it is skipped below.
        val idChannel = if (channelExist != null) {
            channelExist.values.getAsLong("_id") ?: -1L
        } else {
            channelSource.provider.insertChannel(channel, index, channelId)
        }
        // The -1 sentinel, from a missing _id or from insertChannel, means nothing is removed or
        // inserted for this channel.
        if (idChannel != -1L) {
            // The published programs are removed, so no EPG item is filtered out against them below.
            val programs = channelSource.provider.getPrograms(idChannel)
            programs?.let {
                channelSource.provider.removePrograms(it)
            }
            processDateEpg(datesEpg, channel, null, idChannel)
        }
    }

    /**
     * Takes the published programs as a parameter so duplicates can be filtered out; a null list
     * keeps every unfinished program.
     */
    suspend fun processDateEpg(datesEpg: List<Long>, channel: EpgItem.Channel, promotedPrograms: List<PromotedProgram>?, idChannel: Long) {
        for (date in datesEpg) {
            // runBlocking on the IO dispatcher blocks this worker thread until the day's guide is
            // loaded, so the dates are fetched one after another.
            val epgChannel = runBlocking(Dispatchers.IO) { epgSource.loadChannelEpg(channel.id, date) }
            // A null guide or a null item list skips only this date.
            val listProgram = epgChannel?.items ?: continue
            // The current time is read again for each date, so the end-time filter uses a fresh
            // instant.
            val now = Calendar.getInstance().time
            // Keep programs that have not ended yet
            val filterListProgram = listProgram.filter { epg ->
                when (epg) {
                    is EpgItem.Broadcast -> epg.endDate?.after(now) ?: false
                    is EpgItem.Program -> epg.endDate?.after(now) ?: false
                    else -> false
                }
            }.filter { program ->
                // Drop programs matching an already published one by id, or by title, end and start time together
                promotedPrograms?.none { promotedProgram ->
                    promotedFilter.run {
                        val values = promotedProgram.values
                        // A missing _id becomes -1.
                        val promotedId = values.getAsLong("_id") ?: -1L
                        val programId: Long? = when (program) {
                            is EpgItem.Program -> program.id.toLong()
                            is EpgItem.Broadcast -> program.id.toLong()
                            else -> null
                        }
                        // If both titles are null they count as equal.
                        val title = when (program) {
                            is EpgItem.Program -> program.title
                            is EpgItem.Broadcast -> program.title
                            else -> null
                        }
                        // A missing end time becomes -1, and likewise a missing start time below.
                        val promotedEnd = values.getAsLong("end_time_utc_millis") ?: -1L
                        val programEnd: Long? = when (program) {
                            is EpgItem.Program -> program.endDate?.time
                            is EpgItem.Broadcast -> program.endDate?.time
                            else -> null
                        }
                        val promotedStart = values.getAsLong("start_time_utc_millis") ?: -1L
                        val programStart: Long? = when (program) {
                            is EpgItem.Program -> program.startDate?.time
                            is EpgItem.Broadcast -> program.startDate?.time
                            else -> null
                        }
                        (programId != null && promotedId == programId) ||
                            (values.getAsString("title") == title &&
                                programEnd != null && promotedEnd == programEnd &&
                                programStart != null && promotedStart == programStart)
                    }
                } ?: true
            }
            // Runs once per date, so a channel gets up to three batches of inserts, some of which
            // may be empty.
            channelSource.provider.insertPrograms(idChannel, filterListProgram)
        }
    }

    /**
     * These are the keys of the progress data set in doWork, holding the percentage and the
     * current channel name.
     */
    companion object {
        const val Progress = "progress"
        const val CurrentChannel = "channel"
    }
}
