/*
 * Converts domain items and displayable contents into AndroidTvItem records, and those records
 * into player videos. Domain items first pass through the ItemTransformer to become
 * DisplayableContent. One of two private builders then turns integral or unitaire content into an
 * AndroidTvItem, and any other kind of content gives null. List and playlist methods reuse the
 * single-item path with mapNotNull, so entries that cannot be mapped are dropped instead of
 * failing. The mapper keeps no state besides the transformer, so its methods can be called in any
 * order.
 */
package fr.telrobex.androidtv.player.domain.mappers

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.androidtv.common.presentation.DisplayablePlaylist
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.player.data.model.PlayerSlider
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvVideoLogo

class AndroidTvItemMapper(private val itemTransformer: ItemTransformer) {
    companion object {
        // Maximum number of items kept by toAndroidTvItemList
        const val MAX_ITEMS = 20
    }

    /**
     * Gives the displayable its playlist's type, label and origin. It returns null when the
     * transformer yields null or when the content is neither integral nor unitaire.
     */
    fun toAndroidTvItem(item: Item, playlist: Section.Playlist?): AndroidTvItem? {
        // With no playlist, playlistType, playlistLabel and originType are all passed as null.
        return itemTransformer.toDisplayable(
            item = item,
            playlistType = playlist?.type,
            playlistLabel = playlist?.label,
            originType = playlist?.originType
        )?.let { toAndroidTvItem(it) }
    }

    fun toTvFtvPlayerItems(items: List<AndroidTvItem>): List<FtvMedia.FtvVideo> {
        return items.map { video -> transformItemToFtvVideo(video) }
    }

    fun transformItemToFtvVideo(item: AndroidTvItem): FtvMedia.FtvVideo {
        // The video is keyed by siId, while mediaProductId and the tracking contentId both take
        // the numeric id as a string.
        return FtvMedia.FtvVideo.createFromId(item.siId).apply {
            mediaProductId = item.id.toString()
            // When a program title exists, it becomes the title and the episode title moves to
            // additionalTitle. For example, programTitle "News" with episodeTitle "Part 2" gives
            // title "News" and additionalTitle "Part 2". Without a program title, the item title
            // is used and additionalTitle stays null.
            title = item.programTitle ?: item.title
            additionalTitle = item.episodeTitle.takeIf { item.programTitle != null }
            // A logo is set only for a live item that has a channel, and then only if channelImage
            // is present.
            logo = if (item.isLive && item.channel != null) {
                item.channelImage?.let { FtvVideoLogo(it) }
            } else null
            // The builders store a missing image as "" in posterArtUrl16x9, so this check turns it
            // back into null.
            imageUrl = item.posterArtUrl16x9.takeIf { it.isNotEmpty() }
            // copy keeps the tracking fields already on the video and replaces only contentId.
            pianoTrackingData = pianoTrackingData.copy(contentId = item.id.toString())
        }
    }

    /**
     * Uses the transformer without playlist context, and a null from either step gives null.
     */
    fun toAndroidTvItem(item: Item): AndroidTvItem? {
        val transformableItem = itemTransformer.transformItemToDisplayable(item)
        return transformableItem?.let { toAndroidTvItem(it) }
    }

    /**
     * Each playlist becomes one slider with the same label. Contents that don't map are dropped,
     * so a slider can end up with no items.
     */
    fun toPlayerSliders(displayablePlaylists: List<DisplayablePlaylist>): List<PlayerSlider> {
        return displayablePlaylists.map { playlist ->
            PlayerSlider(playlist.label, playlist.contents.mapNotNull {
                toAndroidTvItem(it)
            })
        }
    }

    fun toAndroidTvItemList(list: List<DisplayableContent>?): List<AndroidTvItem> {
        // The cap is applied before filtering, so fewer than MAX_ITEMS may come back if some of
        // the first 20 are dropped. A null list gives an empty list.
        return list?.take(MAX_ITEMS)?.mapNotNull { toAndroidTvItem(it) } ?: emptyList()
    }

    fun toAndroidTvItem(item: DisplayableContent): AndroidTvItem? {
        return when (item) {
            is DisplayableContent.DisplayableIntegral -> item.integralToAndroidTvItem()
            is DisplayableContent.DisplayableUnitaire -> item.unitaireToAndroidTvItem()
            else -> null
        }
    }

    /**
     * A missing image becomes "" in posterArtUrl16x9 but stays null in imageUrl. A missing
     * duration is stored as 0.
     */
    private fun DisplayableContent.DisplayableIntegral.integralToAndroidTvItem(): AndroidTvItem {
        // Integral content is typed as a TV episode. Its episode title serves as the title and its
        // programTitle fills the description, and season, episode, programPath and programId are
        // carried over.
        return AndroidTvItem(
            id = id.toLong(),
            siId = siId,
            channel = channel,
            channelImage = channelLogo,
            adsDisabled = adsDisabled,
            posterArtUrl16x9 = imageUrl.orEmpty(),
            title = episodeTitle,
            logoUrl = logoUrl,
            type = AndroidTvItemTransformer.AndroidTvItemType.TYPE_TV_EPISODE.type,
            description = programTitle,
            episodeTitle = episodeTitle,
            season = seasonNumber,
            episode = episodeNumber,
            broadcastBeginDate = broadcastBeginDate,
            broadcastEndDate = endDate,
            programPath = programPath.orEmpty(),
            imageUrl = imageUrl,
            isLive = isLive,
            durationMillis = duration?.toLong() ?: 0L,
            programTitle = programTitle,
            programId = programId,
            isLoginNeeded = isLoginNeeded
        )
    }

    private fun DisplayableContent.DisplayableUnitaire.unitaireToAndroidTvItem(): AndroidTvItem {
        // Unitaire content is typed as a movie with no season, episode, program path or program
        // id, and a null subTitle becomes an empty description.
        return AndroidTvItem(
            id = id.toLong(),
            siId = siId,
            channel = channel,
            channelImage = channelLogo,
            adsDisabled = adsDisabled,
            posterArtUrl16x9 = imageUrl.orEmpty(),
            title = title,
            logoUrl = logoUrl,
            type = AndroidTvItemTransformer.AndroidTvItemType.TYPE_MOVIE.type,
            description = subTitle.orEmpty(),
            broadcastBeginDate = broadcastBeginDate,
            broadcastEndDate = endDate,
            imageUrl = imageUrl,
            isLive = isLive,
            durationMillis = duration?.toLong() ?: 0L,
            isLoginNeeded = isLoginNeeded
        )
    }
}
