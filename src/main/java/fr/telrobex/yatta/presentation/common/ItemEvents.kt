/*
 * Defines the closed set of actions on a content item shown in a section, so a when over it can be
 * exhaustive; every event except Download also carries the item's section.
 */
package fr.telrobex.yatta.presentation.common

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.Section

sealed class ItemEvents {
    /**
     * Only Clicked also records the item's index.
     */
    data class Clicked(val content: Content, val section: Section, val index: Int) : ItemEvents()
    data class DeleteFavoriteContent(val content: Content, val section: Section) : ItemEvents()
    data class DeleteRecommendation(val video: Video, val section: Section) : ItemEvents()
    data class DeleteVideo(val video: Video, val section: Section) : ItemEvents()
    data class DeleteVideoOffline(val video: Video, val section: Section) : ItemEvents()
    data class Download(val video: Video) : ItemEvents()
}
