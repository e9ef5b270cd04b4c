/*
 * Refreshes the home view model on every user emission, without reading any of the emitted user's
 * fields.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.domain.user.User
import kotlinx.coroutines.flow.FlowCollector

class UserCollector(private val viewModel: HomeViewModel) : FlowCollector<User> {
    override suspend fun emit(user: User) {
        viewModel.refresh()
    }
}
