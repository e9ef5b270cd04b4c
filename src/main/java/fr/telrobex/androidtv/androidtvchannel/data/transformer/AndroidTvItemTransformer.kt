/*
 * Maps catalogue Items to AndroidTvItem rows. transformList runs toAndroidTvItem over a list and
 * drops whatever it cannot convert, while toAndroidTvItem picks fields per item subtype and stamps
 * each row with a type from AndroidTvItemType and the given deeplinkId as its channel. Integral
 * items become episodes, Unitaire items movies, and Program items seasons or series depending on
 * isSeason. Event items become events and Collection items playlists. Dates pass through
 * DateHelper.formatToISO8601, and each image map is reduced by largest() to a single URL.
 */
package fr.telrobex.androidtv.androidtvchannel.data.transformer

import android.media.tv.TvContract
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item

/**
 * Turns catalogue items into [AndroidTvItem]s, the rows the home-screen channel, the Watch Next row and the deep
 * links work on. Videos, programs, events and collections convert; any other item gives null.
 */
class AndroidTvItemTransformer {

    /** Program types of the home-screen rows ([TvContract.PreviewPrograms] types). */
    enum class AndroidTvItemType(val type: Int) {
        /**
         * Each entry wraps a TvContract.PreviewPrograms constant, so the type written to a row is
         * the platform's own integer.
         */
        TYPE_MOVIE(TvContract.PreviewPrograms.TYPE_MOVIE),
        TYPE_TV_SERIES(TvContract.PreviewPrograms.TYPE_TV_SERIES),
        TYPE_TV_SEASON(TvContract.PreviewPrograms.TYPE_TV_SEASON),
        TYPE_TV_EPISODE(TvContract.PreviewPrograms.TYPE_TV_EPISODE),
        TYPE_EVENT(TvContract.PreviewPrograms.TYPE_EVENT),
        /**
         * Collections use the playlist program type, the one entry whose name differs from the
         * TvContract constant it holds.
         */
        TYPE_COLLECTION(TvContract.PreviewPrograms.TYPE_PLAYLIST)
    }

    /**
     * Results keep the input order with unconvertible items removed, so an index in the output
     * need not match the same index in the input; an empty list gives an empty list.
     */
    fun transformList(items: List<Item>, deeplinkId: Long): List<AndroidTvItem> =
        items.mapNotNull { toAndroidTvItem(it, deeplinkId) }

    /** [deeplinkId] is the channel the item is shown in (-1 when it is in none). */
    fun toAndroidTvItem(item: Item, deeplinkId: Long): AndroidTvItem? = when (item) {
        is Item.Integral -> AndroidTvItem(
            id = item.id.toLong(),
            channelId = deeplinkId,
            title = item.title,
            description = item.description.orEmpty(),
            posterArtUrl16x9 = item.images.vignette16x9.largest(),
            posterArtUrl3x4 = item.images.vignette3x4.largest(),
            programPosterArtUrl16x9 = item.program.images.vignette16x9.largest(),
            type = AndroidTvItemType.TYPE_TV_EPISODE.type,
            durationMillis = item.duration?.time,
            episode = item.episodeNumber?.toIntOrNull(),
            season = item.seasonNumber?.toIntOrNull(),
            broadcastEndDate = DateHelper.formatToISO8601(item.endDate),
            programPath = item.program.path,
            siId = item.siId,
            channel = item.channelPath,
            isLive = item.isLive,
            programTitle = item.program.label,
            programId = item.program.id,
            episodeTitle = item.title,
            isLoginNeeded = item.isLoginNeeded
        )
        is Item.Unitaire -> AndroidTvItem(
            id = item.id.toLong(),
            channelId = deeplinkId,
            title = item.title,
            description = item.description.orEmpty(),
            posterArtUrl16x9 = item.images.vignette16x9.largest(),
            posterArtUrl3x4 = item.images.vignette3x4.largest(),
            type = AndroidTvItemType.TYPE_MOVIE.type,
            durationMillis = item.duration?.time,
            broadcastBeginDate = DateHelper.formatToISO8601(item.beginDate),
            broadcastEndDate = DateHelper.formatToISO8601(item.endDate),
            siId = item.siId,
            channel = item.channelPath,
            adsDisabled = item.adsBlocked == true,
            isLive = item.isLive,
            isLoginNeeded = item.isLoginNeeded
        )
        is Item.Program -> AndroidTvItem(
            id = item.id.toLong(),
            channelId = deeplinkId,
            title = item.label,
            description = item.description.orEmpty(),
            posterArtUrl16x9 = item.images.vignette16x9.largest(),
            posterArtUrl3x4 = item.images.vignette3x4.largest(),
            type = if (item.isSeason) AndroidTvItemType.TYPE_TV_SEASON.type else AndroidTvItemType.TYPE_TV_SERIES.type,
            season = item.seasonNumber,
            programPath = item.path,
            channel = item.channelPath,
            programTitle = item.label,
            programId = item.id,
            synopsis = item.synopsis,
            totalEpisodes = item.totalEpisodes,
            broadcastBox = item.broadcastBox
        )
        is Item.Event -> AndroidTvItem(
            id = item.id.toLong(),
            channelId = deeplinkId,
            title = item.label,
            description = item.description.orEmpty(),
            posterArtUrl16x9 = item.images.vignette16x9.largest(),
            type = AndroidTvItemType.TYPE_EVENT.type,
            broadcastBeginDate = DateHelper.formatToISO8601(item.beginDate),
            broadcastEndDate = DateHelper.formatToISO8601(item.endDate),
            collectionPath = item.path
        )
        is Item.Collection -> AndroidTvItem(
            id = item.id.toLong(),
            channelId = deeplinkId,
            title = item.label,
            description = item.description,
            posterArtUrl16x9 = item.images.vignette16x9.largest(),
            type = AndroidTvItemType.TYPE_COLLECTION.type,
            collectionPath = item.collectionPath.orEmpty(),
            channel = item.channel
        )
        else -> null
    }

    /**
     * Keeps the value whose ImageDimension key has the highest ordinal, that is, the key declared
     * last in that enum. For example, a map holding two dimensions returns the URL of the
     * later-declared one, and an empty map yields an empty string instead of null.
     */
    private fun Map<ImageDimension, String>.largest(): String =
        maxByOrNull { it.key.ordinal }?.value.orEmpty()

}
