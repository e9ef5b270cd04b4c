// Stand-in for androidx.tvprovider:tvprovider (not served by Maven Central): channels and programs
// of the TV provider as rows of android.media.tv.TvContract columns, with the builders the TV app
// calls.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.media.tv.TvContract
import android.net.Uri
import android.provider.BaseColumns

/** One provider row; [toContentValues] gives what is inserted or updated. */
abstract class ProviderRow internal constructor(values: ContentValues) {
    private val values = ContentValues(values)

    val id: Long get() = values.getAsLong(BaseColumns._ID) ?: INVALID_ID

    fun toContentValues(): ContentValues = ContentValues(values)

    internal fun getInt(column: String): Int = values.getAsInteger(column) ?: 0

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<T : Builder<T>> internal constructor(from: ProviderRow?) {
        internal val values = from?.toContentValues() ?: ContentValues()

        internal fun put(column: String, value: Any?): T {
            when (value) {
                null -> values.putNull(column)
                is String -> values.put(column, value)
                is Int -> values.put(column, value)
                is Long -> values.put(column, value)
                is Uri -> values.put(column, value.toString())
            }
            return this as T
        }

        fun setId(id: Long): T = put(BaseColumns._ID, id)
        fun setType(type: Int): T = put(TvContract.PreviewPrograms.COLUMN_TYPE, type)
        fun setTitle(title: String?): T = put(TvContract.PreviewPrograms.COLUMN_TITLE, title)
        fun setDescription(description: String?): T =
            put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description)
        fun setPosterArtUri(uri: Uri?): T = put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri)
        fun setPosterArtAspectRatio(ratio: Int): T =
            put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio)
        fun setIntentUri(uri: Uri?): T = put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri)
        fun setInternalProviderId(id: String?): T =
            put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id)
        fun setContentId(id: String?): T = put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, id)
        fun setDurationMillis(millis: Int): T = put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, millis)
        fun setLastPlaybackPositionMillis(millis: Int): T =
            put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis)
        fun setSeasonNumber(number: Int): T =
            put(TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, number.toString())
        fun setEpisodeNumber(number: Int): T =
            put(TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, number.toString())
    }

    companion object {
        const val INVALID_ID = -1L

        internal fun valuesOf(cursor: Cursor): ContentValues =
            ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }
    }
}

class PreviewProgram private constructor(values: ContentValues) : ProviderRow(values) {
    class Builder : ProviderRow.Builder<Builder>(null) {
        fun setChannelId(channelId: Long): Builder = put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
        fun build() = PreviewProgram(values)
    }
}

class WatchNextProgram private constructor(values: ContentValues) : ProviderRow(values) {
    /**
     * A row without a watch-next type reads 0 here, the value of WATCH_NEXT_TYPE_CONTINUE, whereas
     * the library's WatchNextProgram returns its INVALID_INT_VALUE, -1.
     */
    val watchNextType: Int get() = getInt(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE)

    class Builder : ProviderRow.Builder<Builder>(null) {
        fun setWatchNextType(type: Int): Builder = put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type)
        fun setLastEngagementTimeUtcMillis(millis: Long): Builder =
            put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, millis)
        fun build() = WatchNextProgram(values)
    }

    companion object {
        @JvmField
        val PROJECTION: Array<String> = arrayOf(
            BaseColumns._ID,
            TvContract.WatchNextPrograms.COLUMN_TYPE,
            TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
            TvContract.WatchNextPrograms.COLUMN_TITLE,
            TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION,
            TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI,
            TvContract.WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            TvContract.WatchNextPrograms.COLUMN_INTENT_URI,
            TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS,
            TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
            TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
            TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
            TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
        )

        @JvmStatic
        fun fromCursor(cursor: Cursor) = WatchNextProgram(valuesOf(cursor))
    }
}

class Channel private constructor(values: ContentValues) : ProviderRow(values) {
    class Builder : ProviderRow.Builder<Builder>(null) {
        fun setType(type: String): Builder = put(TvContract.Channels.COLUMN_TYPE, type)
        fun setInputId(inputId: String): Builder = put(TvContract.Channels.COLUMN_INPUT_ID, inputId)
        fun setDisplayName(name: String?): Builder = put(TvContract.Channels.COLUMN_DISPLAY_NAME, name)
        fun setAppLinkIntentUri(uri: Uri?): Builder = put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri)
        fun build() = Channel(values)
    }
}

class PreviewChannel private constructor(values: ContentValues) : ProviderRow(values) {
    class Builder(from: PreviewChannel? = null) : ProviderRow.Builder<Builder>(from) {
        fun setDisplayName(name: String?): Builder = put(TvContract.Channels.COLUMN_DISPLAY_NAME, name)
        fun setAppLinkIntentUri(uri: Uri?): Builder = put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri)
        fun build() = PreviewChannel(values)
    }

    companion object {
        /**
         * This is internal here and reached only through PreviewChannelHelper.allChannels, whereas
         * the library's PreviewChannel.fromCursor is public.
         */
        internal fun fromCursor(cursor: Cursor) = PreviewChannel(valuesOf(cursor))
    }
}
