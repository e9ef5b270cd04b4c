/*
 * Defines the serializable shapes of the sections that can appear in JSON content: playlists,
 * navigation links, interest groups and seasons. Properties with defaults may be missing from the
 * input and still decode, and @SerialName maps JSON keys such as "link", "interests" and
 * "is_tunnel" to differently named properties. Item lists accept null entries, so consumers must
 * filter them.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonSection {
    /**
     * Playlist model that could be contains JsonItems
     */
    @Serializable
    data class JsonPlaylist(
        val id: Int? = null,
        val type: JsonPlaylistType? = null,
        val items: List<JsonItem?>,
        val label: String?,
        val taxonomy: String? = null,
        val sponsored: Boolean? = false,
        val link: String? = null,
        val item: JsonItem.JsonProgram? = null,
        val isLastSubTag: Boolean? = false,
        @SerialName("is_tunnel") val isTunnel: Boolean = false
    ) : JsonSection()

    /**
     * Link model used for navigation
     */
    @Serializable
    data class JsonLink(
        val linkType: JsonLinkType? = null,
        @SerialName("link") val url: String,
        val label: String
    ) : JsonSection()

    /**
     * Interests model
     */
    @Serializable
    data class JsonInterests(
        val label: String,
        val count: Int,
        val id: Int,
        @SerialName("interests") val items: List<JsonInterestsItem>
    ) : JsonSection()

    /**
     * Interests model
     */
    @Serializable
    data class JsonPlaylistInterests(
        val type: JsonPlaylistType? = null,
        val interests: List<JsonItem?>,
        val label: String?
    ) : JsonSection()

    /**
     * Seasons model
     */
    @Serializable
    data class JsonSeason(
        val label: String,
        val items: List<JsonItem?>,
        val item: JsonItem.JsonProgram? = null,
    ) : JsonSection()
}
