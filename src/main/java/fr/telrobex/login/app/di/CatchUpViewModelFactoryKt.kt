/*
 * Lets an attached CatchUpFormFragment build its view model factory, acting as its own saved-state
 * owner.
 */
@file:JvmName("CatchUpViewModelFactoryKt")

package fr.telrobex.login.app.di

import fr.telrobex.login.app.view.ui.catchupform.CatchUpFormFragment

internal fun CatchUpFormFragment.newViewModelFactoryInstance(): CatchUpViewModelFactory = CatchUpViewModelFactory(
    owner = this,
    context = requireContext(),
)
