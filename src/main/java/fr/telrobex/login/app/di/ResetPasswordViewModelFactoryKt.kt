/*
 * Lets both reset step fragments build a ResetPasswordViewModelFactory with themselves as the
 * saved-state owner.
 */
@file:JvmName("ResetPasswordViewModelFactoryKt")

package fr.telrobex.login.app.di

import fr.telrobex.login.app.view.ui.reset.mail.ResetPasswordStepMailFragment
import fr.telrobex.login.app.view.ui.reset.password.ResetPasswordStepPasswordFragment

/**
 * requireContext throws IllegalStateException if the fragment is not attached yet.
 */
fun ResetPasswordStepMailFragment.newViewModelFactoryInstance() =
    ResetPasswordViewModelFactory(this, requireContext())

fun ResetPasswordStepPasswordFragment.newViewModelFactoryInstance() =
    ResetPasswordViewModelFactory(this, requireContext())
