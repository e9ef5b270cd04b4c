/*
 * Builds the fragment's view model factory from requireContext(), which throws if the fragment is
 * not attached.
 */
@file:JvmName("SignUpWithCodeViewModelFactoryKt")

package fr.telrobex.login.tv.view.wall.login.signup

import fr.telrobex.login.tv.view.wall.SignUpWithCodeFragment

fun SignUpWithCodeFragment.newViewModelFactoryInstance(): SignUpWithCodeViewModelFactory {
    return SignUpWithCodeViewModelFactory(context = requireContext())
}
