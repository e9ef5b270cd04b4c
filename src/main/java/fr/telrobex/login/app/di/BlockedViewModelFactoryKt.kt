/*
 * Lets an attached BlockedAccountFragment build its view model factory, acting as its own
 * saved-state owner.
 */
@file:JvmName("BlockedViewModelFactoryKt")

package fr.telrobex.login.app.di

import fr.telrobex.login.app.view.ui.blocked.BlockedAccountFragment

internal fun BlockedAccountFragment.newViewModelFactoryInstance(): BlockedViewModelFactory = BlockedViewModelFactory(
    owner = this,
    context = requireContext(),
)
