/*
 * Holds the lookup table that AbstractTypeAdapterFactory uses to pick a JsonSection subclass from
 * a section's type label. The keys are the same JsonPlaylistType serializedName strings that
 * JsonPlaylistTypeDeserializer matches.
 */
package fr.telrobex.common.data.adapters

import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection

object JsonSliderTypeAdapterFactory : AbstractTypeAdapterFactory<JsonSection>() {

    /**
     * Root type whose JSON is sent to a subclass chosen from labelToSubType.
     */
    override val baseType: Class<JsonSection> = JsonSection::class.java

    /**
     * Of the 24 labels, only LINK builds JsonSection.JsonLink. Every other label builds
     * JsonSection.JsonPlaylist, so a section labelled with SEASON's serializedName is parsed as a
     * playlist. A label left out of this map gets no subclass here, and the base factory decides
     * what happens to it.
     */
    override val labelToSubType = mapOf<String, Class<out JsonSection>>(
        JsonPlaylistType.MEA.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.PROGRAMS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.CHANNELS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.VIDEOS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.VIDEOS_NEXT.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.COLLECTIONS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.MIXED.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.RECOMMENDATIONS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.PROGRAMS_AUTO.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.VIDEOS_AUTO.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.REGIONS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.LIVE.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.CATEGORIES.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.CATEGORIES_HOME.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.LINK.serializedName to JsonSection.JsonLink::class.java,
        JsonPlaylistType.BOOKMARK_VIDEOS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.BOOKMARK_PROGRAMS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.RESUMABLE_VIDEOS.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.PLAYER_CONTENT.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.CHANNEL_LIVE.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.SEASON.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.ARTICLE.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.UPCOMING_LIVES.serializedName to JsonSection.JsonPlaylist::class.java,
        JsonPlaylistType.TAGS.serializedName to JsonSection.JsonPlaylist::class.java,
    )
}
