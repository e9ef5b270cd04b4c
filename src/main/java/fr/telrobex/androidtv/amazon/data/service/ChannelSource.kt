package fr.telrobex.androidtv.amazon.data.service

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.media.tv.TvContract
import android.net.Uri
import unnamed.EpgItem
import unnamed.PromotedChannel
import unnamed.PromotedProgram

/**
 * Written from its caller, [AmazonTvSyncEpgWorker] (the name `unnamed.ChannelSource` is a
 * coroutine channel's): what the TV input has published in the system's TV provider.
 */
class ChannelSource(val provider: TvInputProvider)

/**
 * The TV input's channels and programmes in [TvContract]: read them, add a channel, replace a
 * channel's programmes.
 */
class TvInputProvider(private val contentResolver: ContentResolver) {

    private fun rows(uri: Uri): List<ContentValues>? =
        contentResolver.query(uri, null, null, null, null)?.use { cursor -> cursor.rows() }

    private fun Cursor.rows(): List<ContentValues> = buildList {
        while (moveToNext()) add(ContentValues().also { DatabaseUtils.cursorRowToContentValues(this@rows, it) })
    }

    fun getChannels(): List<PromotedChannel>? = rows(TvContract.Channels.CONTENT_URI)?.map { PromotedChannel(it) }

    /**
     * Adds [channel] as the input [inputId]'s channel number [index] + 1; -1 when the provider
     * refused it.
     */
    fun insertChannel(channel: EpgItem.Channel, index: Int, inputId: String): Long {
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_INPUT_ID, inputId)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.name)
            put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, (index + 1).toString())
            put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, channel.id)
        }
        return contentResolver.insert(TvContract.Channels.CONTENT_URI, values)?.let { ContentUris.parseId(it) } ?: -1L
    }

    fun getPrograms(channelId: Long): List<PromotedProgram>? =
        rows(TvContract.buildProgramsUriForChannel(channelId))?.map { PromotedProgram(it) }

    fun removePrograms(programs: List<PromotedProgram>) {
        programs.mapNotNull { it.values.getAsLong(TvContract.Programs._ID) }
            .forEach { contentResolver.delete(TvContract.buildProgramUri(it), null, null) }
    }

    /**
     * The channel's guide items with their times; other items are not programmes.
     */
    fun insertPrograms(channelId: Long, items: List<EpgItem>) {
        val values = items.mapNotNull { item ->
            when (item) {
                is EpgItem.Broadcast -> program(channelId, item.title, item.startDate?.time, item.endDate?.time)
                is EpgItem.Program -> program(channelId, item.title, item.startDate?.time, item.endDate?.time)
                else -> null
            }
        }
        if (values.isNotEmpty()) contentResolver.bulkInsert(TvContract.Programs.CONTENT_URI, values.toTypedArray())
    }

    private fun program(channelId: Long, title: String?, start: Long?, end: Long?) = ContentValues().apply {
        put(TvContract.Programs.COLUMN_CHANNEL_ID, channelId)
        put(TvContract.Programs.COLUMN_TITLE, title)
        put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, start)
        put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, end)
    }
}
