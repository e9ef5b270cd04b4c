/*
 * Turns stored AndroidTvItem rows into preview programs on provider channels, and deletes programs
 * by id. addItemsToChannel picks one builder per item type. Each builder starts from
 * createProgramBuilder with the item's channelId and sets the shared fields: type, id, title, 16:9
 * poster, content id, and an intent uri from buildItemUrl. It then adds that kind's own fields and
 * inserts the row through the content resolver. No state is kept between calls beyond the context.
 */
package fr.telrobex.androidtv.androidtvchannel.data.provider

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import fr.telrobex.androidtv.androidtvchannel.core.ProgramProvider
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer.AndroidTvItemType
import kotlin.math.abs

/**
 * Default implementation for [ProgramProvider]
 */
class ProgramProviderImpl(
    private val context: Context
) : ProgramProvider {

    companion object {
        /**
         * This is the path segment placed before the item id in every program intent uri.
         */
        const val CHANNEL_SEGMENT = "channel"
    }

    /**
     * Add single collection program into channel
     */
    private fun addCollectionProgram(item: AndroidTvItem) {
        // Collection programs carry a description but no duration.
        val builder = createProgramBuilder(item.channelId)
            .setType(item.type)
            .setId(item.id)
            .setTitle(item.title)
            .setPosterArtUri(Uri.parse(item.posterArtUrl16x9))
            .setPosterArtAspectRatio(abs(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9))
            .setDescription(item.description)
            .setContentId(item.id.toString())
            .setIntentUri(Uri.parse(buildItemUrl(item.id)))
        // Each item is inserted on its own, and the returned uri is not checked, so a rejected
        // insert goes unnoticed here.
        context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
    }


    /**
     * Add single event program into channel
     */
    private fun addEventProgram(item: AndroidTvItem) {
        // Event programs set neither description nor duration.
        val builder = createProgramBuilder(item.channelId)
            .setType(item.type)
            .setId(item.id)
            .setTitle(item.title)
            .setPosterArtUri(Uri.parse(item.posterArtUrl16x9))
            .setPosterArtAspectRatio(abs(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9))
            .setContentId(item.id.toString())
            .setIntentUri(Uri.parse(buildItemUrl(item.id)))
        context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
    }
    /**
     * Add single season program to channel
     */
    private fun addSeasonProgram(item: AndroidTvItem) {
        // Season programs, and series too through addItemsToChannel, set both duration and
        // description. A null durationMillis becomes 0.
        val builder = createProgramBuilder(item.channelId)
            .setType(item.type)
            .setId(item.id)
            .setTitle(item.title)
            .setPosterArtUri(Uri.parse(item.posterArtUrl16x9))
            .setPosterArtAspectRatio(abs(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9))
            .setDurationMillis(item.durationMillis?.toInt() ?: 0)
            .setDescription(item.description)
            .setContentId(item.id.toString())
            .setIntentUri(Uri.parse(buildItemUrl(item.id)))
        context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
    }

    /**
     * Add single movie program to channel
     */
    private fun addMovieProgram(item: AndroidTvItem) {
        // Movie programs set a duration, with null becoming 0, but no description.
        val builder = createProgramBuilder(item.channelId)
            .setType(item.type)
            .setId(item.id)
            .setTitle(item.title)
            .setPosterArtUri(Uri.parse(item.posterArtUrl16x9))
            .setPosterArtAspectRatio(abs(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9))
            .setDurationMillis(item.durationMillis?.toInt() ?: 0)
            .setContentId(item.id.toString())
            .setIntentUri(Uri.parse(buildItemUrl(item.id)))
        context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
    }

    /**
     * Build item url for [id]
     */
    private fun buildItemUrl(id: Long) = "https://www.streaming.example/$CHANNEL_SEGMENT/$id"

    /**
     * Add single episode program to channel
     */
    private fun addEpisodeProgram(item: AndroidTvItem) {
        // Episode programs add episode and season numbers, each defaulting to 0 when null, besides
        // the duration.
        val builder = createProgramBuilder(item.channelId)
            .setType(item.type)
            .setId(item.id)
            .setTitle(item.title)
            .setPosterArtUri(Uri.parse(item.posterArtUrl16x9))
            .setPosterArtAspectRatio(abs(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9))
            .setDurationMillis(item.durationMillis?.toInt() ?: 0)
            .setContentId(item.id.toString())
            .setIntentUri(Uri.parse(buildItemUrl(item.id)))
            .setEpisodeNumber(item.episode ?: 0)
            .setSeasonNumber(item.season ?: 0)
        context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())
    }

    /**
     * Create a preview program builder with [channelId]
     */
    private fun createProgramBuilder(channelId: Long): PreviewProgram.Builder {
        // Every program builder is bound to a channel here, so an item's channelId decides which
        // channel shows it.
        return PreviewProgram.Builder().setChannelId(channelId)
    }

    /**
     * @inheritDoc
     */
    override fun addItemsToChannel(items: List<AndroidTvItem>) {
        items.forEach { item ->
            when (item.type) {
                AndroidTvItemType.TYPE_MOVIE.type -> {
                    addMovieProgram(item)
                }
                AndroidTvItemType.TYPE_TV_EPISODE.type -> {
                    addEpisodeProgram(item)
                }
                AndroidTvItemType.TYPE_TV_SEASON.type -> {
                    addSeasonProgram(item)
                }
                // Series reuse the season builder and get the same fields.
                AndroidTvItemType.TYPE_TV_SERIES.type -> {
                    addSeasonProgram(item)
                }
                AndroidTvItemType.TYPE_EVENT.type -> {
                    addEventProgram(item)
                }
                AndroidTvItemType.TYPE_COLLECTION.type -> {
                    addCollectionProgram(item)
                }
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun deleteVideosFromChannel(ids: List<Long>) {
       // Each id becomes a single preview-program uri, so these are program row ids rather than
       // channel ids. Ids that match no row delete nothing.
       ids.forEach { id ->
            context.contentResolver.delete(TvContractCompat.buildPreviewProgramUri(id), null, null)
       }
    }
}
