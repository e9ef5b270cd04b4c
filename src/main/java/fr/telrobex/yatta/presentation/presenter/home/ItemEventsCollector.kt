/*
 * Removes the content carried by deletion item events from the home view model and does nothing
 * for any other event type.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.common.ItemEvents
import kotlinx.coroutines.flow.FlowCollector

class ItemEventsCollector(private val viewModel: HomeViewModel) : FlowCollector<ItemEvents> {
    override suspend fun emit(itemEvent: ItemEvents) {
        // A favorite deletion carries its item as content, while recommendation and video
        // deletions carry it as video; any other event maps to null.
        val content: Content? = when (itemEvent) {
            is ItemEvents.DeleteFavoriteContent -> itemEvent.content
            is ItemEvents.DeleteRecommendation -> itemEvent.video
            is ItemEvents.DeleteVideo -> itemEvent.video
            else -> null
        }
        if (content != null) {
            viewModel.removeContent(content)
        }
    }
}
