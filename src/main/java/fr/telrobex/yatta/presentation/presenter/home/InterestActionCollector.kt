/*
 * Reloads the home page through viewModel.refresh() whenever an interest dialog reports Save or
 * DeleteAll.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.presentation.utils.DialogActionManager
import kotlinx.coroutines.flow.FlowCollector

class InterestActionCollector(private val viewModel: HomeViewModel) :
    FlowCollector<DialogActionManager.InterestAction> {
    override suspend fun emit(value: DialogActionManager.InterestAction) {
        when (value) {
            DialogActionManager.InterestAction.Save,
            DialogActionManager.InterestAction.DeleteAll -> viewModel.refresh()
        }
    }
}
