/*
 * Forwards each Boolean from a flow to the view model, which uses it to show or hide the top bar
 * title.
 */
package fr.telrobex.yatta.presentation.view.subcategory

import fr.telrobex.yatta.presentation.presenter.subcategory.SubCategoryViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TopBarTitleVisibilityCollector(
	private val model: SubCategoryViewModel,
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		updateTitleVisibility(value)
	}

	private suspend fun updateTitleVisibility(visible: Boolean) {
		model.updateTopBarTitleVisibility(visible)
	}
}
