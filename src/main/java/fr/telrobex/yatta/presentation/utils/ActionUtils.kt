/*
 * Builds action objects whose callbacks turn a UI gesture into an event for the supplied handler.
 * Each public factory captures its arguments in a closure and hands them to a private dispatch
 * function, so no event is sent until the action's execute is invoked. Refresh returns an Action
 * so the Boolean pull-to-refresh flag reaches ScreenEvent.Refresh, while the other factories
 * return a SimpleAction whose callback takes no argument.
 */
package fr.telrobex.yatta.presentation.utils

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.common.ScreenEvent

fun createItemClickAction(handler: (ItemEvents) -> Unit, index: Int, section: Section, content: Content): SimpleAction {
    return SimpleAction {
        dispatchClick(handler, content, section, index)
    }
}

fun createDeleteAction(item: Content, section: Section, handler: (ItemEvents) -> Unit): SimpleAction {
    return SimpleAction {
        dispatchDelete(section, item, handler)
    }
}

fun createRefreshAction(handler: (ScreenEvent) -> Unit): Action {
    return Action { pullToRefresh ->
        dispatchRefresh(handler, pullToRefresh)
    }
}

fun createDownloadAction(handler: (ItemEvents) -> Unit, item: Content): SimpleAction {
    return SimpleAction {
        dispatchDownload(item, handler)
    }
}

private fun dispatchDelete(
    section: Section,
    content: Content,
    function: (ItemEvents) -> Unit
) {
    // Chooses the delete event by the section's origin type. Recommendation, downloaded and seek
    // sections accept only Video content, but bookmark sections accept any Content.
    val event = when (section.originType) {
        SectionOriginType.RECOMMENDATIONS.value -> {
            if (content is Video) {
                ItemEvents.DeleteRecommendation(content, section)
            } else null
        }

        SectionOriginType.DOWNLOADED_VIDEOS.value -> {
            if (content is Video) {
                ItemEvents.DeleteVideoOffline(content, section)
            } else null
        }

        SectionOriginType.BOOKMARKS.value,
        SectionOriginType.BOOKMARKS_PROGRAM.value,
        SectionOriginType.BOOKMARKS_VIDEO.value -> {
            ItemEvents.DeleteFavoriteContent(content, section)
        }

        SectionOriginType.SEEK_VIDEO.value -> {
            if (content is Video) {
                ItemEvents.DeleteVideo(content, section)
            } else null
        }

        else -> null
    }
    // The event is null for a non-Video item in a Video-only section or for an origin type not
    // listed here, and then the handler is not called.
    event?.let(function)
}

private fun dispatchDownload(
    content: Content,
    function: (ItemEvents) -> Unit
) {
    // isDownloadable is nullable, so a null value counts as not downloadable and nothing is sent.
    if (content is Video && content.isDownloadable == true) {
        function(ItemEvents.Download(content))
    }
}


private fun dispatchClick(
    function: (ItemEvents) -> Unit,
    content: Content,
    section: Section,
    index: Int
) {
    function(ItemEvents.Clicked(content, section, index))
}

private fun dispatchRefresh(
    function: (ScreenEvent) -> Unit,
    pullToRefresh: Boolean
) {
    function(ScreenEvent.Refresh(pullToRefresh))
}
