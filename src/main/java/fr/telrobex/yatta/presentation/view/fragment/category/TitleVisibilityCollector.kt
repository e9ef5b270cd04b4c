/*
 * Passes each Boolean from the scroll flow unchanged to the view model's top bar title visibility
 * update.
 */
package fr.telrobex.yatta.presentation.view.fragment.category

import fr.telrobex.yatta.presentation.presenter.categories.CategoryViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TitleVisibilityCollector(private val model: CategoryViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateTopBarTitleVisibility(value)
    }
}
