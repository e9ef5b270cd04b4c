/*
 * Models content sections as a closed set of variants, so an exhaustive when over Section must
 * cover each one; Playlist, Link and Loader derive a uuid from label slug and type.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.extensions.slugify

sealed class Section {

    data class Playlist(
        val label: String,
        val type: PlaylistType,
        val taxonomy: String? = null,
        val link: String? = null,
        val originType: String? = null,
        val items: List<Item>,
        val isSponsored: Boolean = false,
        val canSeeMore : Boolean = false,
        val id: Int? = null,
        val seeMoreUrl: String? = null,
        val isEditorialized : Boolean = false,
        val isLastSubTag: Boolean = false,
        val isLabelVisible: Boolean = true,
        val program: Item.Program? = null) : Section() {
        /**
         * Joins the id (empty when null), the slugified label and the type's string form, so
         * playlists with no id but the same label and type share a uuid.
         */
        val uuid = "${id?.toString() ?: ""}${label.slugify()}$type"
    }

    data class Season(val label: String, val program: Item.Program? = null, val items : List<Item>) : Section()

    data class Link(val type: LinkType,
                    val url: String,
                    val label: String,
                    var originType : String? = null) : Section() {
        val uuid = "${label.slugify()}$type"
    }

    data class Loader(val link: Link) : Section() {
        /**
         * Built the same way as Link.uuid, so a Loader always gets its link's uuid.
         */
        val uuid = "${link.label.slugify()}${link.type}"
    }

    data class Error(val link: Link) : Section()

    /**
     * Fully qualified because, inside Section, the bare name would resolve to this nested class.
     */
    data class EventBanner(val eventBanner: fr.telrobex.common.domain.EventBanner) : Section()

    data class Disciplines(val label: String, val items : List<Item.Discipline>) : Section()

    data class Interests(val label: String, val count: Int = 0, val id : Int, val type: String? = null, val urlComplete: String? = null, val items : List<Item.Interest> = emptyList(), val originType: String? = null) : Section()
}
