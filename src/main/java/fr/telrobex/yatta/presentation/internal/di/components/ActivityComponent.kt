/*
 * Marker-typed subcomponent, created by NonProxyComponent, that injects a CastActivity.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.activity.CastActivity

interface ActivityComponent: AccessibleFromMainActivityComponent {
    fun inject(activity: CastActivity)
}
