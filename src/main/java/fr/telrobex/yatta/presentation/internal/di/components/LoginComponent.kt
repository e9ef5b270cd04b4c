/*
 * Graph entry that injects the dependencies of a LoginActivity.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.activity.LoginActivity

interface LoginComponent {
    fun inject(loginActivity: LoginActivity)
}
