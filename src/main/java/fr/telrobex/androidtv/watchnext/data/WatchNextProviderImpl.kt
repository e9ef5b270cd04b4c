/*
 * Writes watch-next entries into the Android TV provider through the content resolver and reads
 * them back. addItem sends movies and episodes to separate builders, and addNextItem adds an
 * episode flagged as next. updateItem later overwrites the type, playback position, duration and
 * engagement time of the row addressed by the item id. Deletion first lists every provider row
 * with getItems and then deletes the one whose id matches.
 */
package fr.telrobex.androidtv.watchnext.data

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer.AndroidTvItemType
import fr.telrobex.androidtv.watchnext.domain.WatchNextProvider
import timber.log.Timber

/**
 * Turns off lint's RestrictedApi check for the whole class, which covers the tvprovider builder
 * calls below.
 */
@SuppressLint("RestrictedApi")
class WatchNextProviderImpl(
    private val context: Context,
) : WatchNextProvider {

    /**
     * Builds the program and inserts it into the watch-next table. The URI returned by insert is
     * not kept, so callers never receive the new row's id.
     */
    fun insertProgram(builder: WatchNextProgram.Builder) {
        context.contentResolver.insert(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            builder.build().toContentValues()
        )
    }

    override fun updateItem(item: AndroidTvItem, progress: Long) {
        try {
            // Any type other than movie or episode is written as a movie.
            val type = when (item.type) {
                AndroidTvItemType.TYPE_MOVIE.type -> TvContractCompat.PreviewProgramColumns.TYPE_MOVIE
                AndroidTvItemType.TYPE_TV_EPISODE.type -> TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE
                else -> TvContractCompat.PreviewProgramColumns.TYPE_MOVIE
            }
            // A null duration becomes 0 before it is narrowed to Int.
            val durationMillis = (item.durationMillis ?: 0).toInt()
            // progress is multiplied by 1000 before it goes to a millis setter, so it is read as
            // seconds: 90 becomes 90000 ms.
            val watchTimePosition = (progress * 1000).toInt()

            val program = WatchNextProgram.Builder().apply {
                setType(type)
                setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                setLastPlaybackPositionMillis(watchTimePosition)
                setDurationMillis(durationMillis)
                // Each update marks the entry as continue-watching, even if it was first inserted
                // as a next entry.
                setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            }

            // The row is addressed by item.id with no selection. If no row has that id, the
            // resolver changes nothing and no error is raised.
            context.contentResolver.update(
                TvContractCompat.buildWatchNextProgramUri(item.id),
                program.build().toContentValues(),
                null,
                null,
            )
        } catch (e: IllegalArgumentException) {
            // A bad argument is only logged, and the caller cannot tell the update was skipped.
            Timber.e("exception: $e")
        }

    }

    /**
     * Always inserts an episode-typed entry with watch-next type NEXT. Unlike addItem it has no
     * catch, so an IllegalArgumentException reaches the caller.
     */
    override fun addNextItem(item: AndroidTvItem) {
        val builder = WatchNextProgram.Builder().apply {
            setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
            setId(item.id)
            setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT)
            // The title is the program title and the episode title joined by " - ", for example
            // "Show - Pilot".
            setTitle("${item.programTitle} - ${item.episodeTitle}")
            setDescription(item.description)
            setPosterArtAspectRatio(
                TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9
            )
            setPosterArtUri(android.net.Uri.parse(item.posterArtUrl16x9))
            setIntentUri(Uri.parse(buildIntentUri(item.id)))
            setInternalProviderId(item.id.toString())
            // Season and episode numbers are set only when present, and are narrowed to Int.
            item.season?.let { setSeasonNumber(it.toInt()) }
            item.episode?.let { setEpisodeNumber(it.toInt()) }
        }
        insertProgram(builder)
    }

    /**
     * Chooses the builder by type string. A type that is neither movie nor episode inserts
     * nothing.
     */
    override fun addItem(item: AndroidTvItem) {
        try {
            when (item.type) {
                AndroidTvItemType.TYPE_MOVIE.type -> addMovie(item)
                AndroidTvItemType.TYPE_TV_EPISODE.type -> addEpisode(item)
            }
        } catch (e: IllegalArgumentException) {
            Timber.e("exception: $e")
        }
    }

    /**
     * A movie starts as continue-watching with no playback position or duration; updateItem fills
     * those in later.
     */
    fun addMovie(item: AndroidTvItem) {
        val builder = WatchNextProgram.Builder().apply {
            setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
            setId(item.id)
            setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            setTitle(item.title)
            setDescription(item.description)
            setPosterArtAspectRatio(
                TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9
            )
            setPosterArtUri(android.net.Uri.parse(item.posterArtUrl16x9))
            setIntentUri(Uri.parse(buildIntentUri(item.id)))
            setInternalProviderId(item.id.toString())
            setLastEngagementTimeUtcMillis(System.currentTimeMillis())
        }
        insertProgram(builder)
    }

    /**
     * Same fields as addNextItem except that the watch-next type is CONTINUE.
     */
    fun addEpisode(item: AndroidTvItem) {
        val builder = WatchNextProgram.Builder().apply {
            setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
            setId(item.id)
            setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            setTitle("${item.programTitle} - ${item.episodeTitle}")
            setDescription(item.description)
            setPosterArtAspectRatio(
                TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9
            )
            setPosterArtUri(android.net.Uri.parse(item.posterArtUrl16x9))
            setIntentUri(Uri.parse(buildIntentUri(item.id)))
            setInternalProviderId(item.id.toString())
            setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            item.season?.let { setSeasonNumber(it.toInt()) }
            item.episode?.let { setEpisodeNumber(it.toInt()) }
        }
        insertProgram(builder)
    }

    /**
     * Appends WATCH_NEXT_PATH and the id to a fixed base, so id 42 gives a URI ending in
     * /watchNext/42.
     */
    fun buildIntentUri(itemId: Long): String =
        "https://www.tv.example/$WATCH_NEXT_PATH/$itemId"

    /**
     * Deletes only if a provider row has this id. A null or non-matching list deletes nothing.
     */
    override fun deleteItemById(id: Long) {
        getItems()?.firstOrNull { it.id == id }?.let { program ->
            context.contentResolver.delete(
                TvContractCompat.buildWatchNextProgramUri(program.id),
                null,
                null,
            )
        }
    }

    /**
     * Returns null when the query throws IllegalArgumentException, an empty list when the resolver
     * gives no cursor, and otherwise one program per row.
     */
    override fun getItems(): List<WatchNextProgram>? = try {
        val programs: MutableList<WatchNextProgram> = ArrayList<WatchNextProgram>()
        context.contentResolver.query(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            WatchNextProgram.PROJECTION,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // moveToFirst guards an empty cursor, and the do/while then reads every row
                // exactly once.
                do {
                    val program: WatchNextProgram = WatchNextProgram.fromCursor(cursor)
                    programs.add(program)
                } while (cursor.moveToNext())
            }
            // use closes the cursor after the list is filled.
            programs
        } ?: ArrayList()

    } catch (e: IllegalArgumentException) {
        null
    }

    companion object {
        /**
         * Path segment placed between the base URI and the item id.
         */
        const val WATCH_NEXT_PATH = "watchNext"
    }

}
