/*
 * Lets an attached ConnectFragment build its view model factory, acting as its own saved-state
 * owner.
 */
@file:JvmName("ConnectViewModelFactoryKt")

package fr.telrobex.login.app.di

import fr.telrobex.login.app.view.ui.signin.ConnectFragment

internal fun ConnectFragment.newViewModelFactoryInstance(): ConnectViewModelFactory = ConnectViewModelFactory(
    owner = this,
    context = requireContext(),
)
