/*
 * Passes each Boolean the scroll flow emits to the view model's updateTopBarTitleVisibility.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import kotlinx.coroutines.flow.FlowCollector

internal class TopBarTitleCollector(
    private val model: CollectionViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateTopBarTitleVisibility(value)
    }
}
