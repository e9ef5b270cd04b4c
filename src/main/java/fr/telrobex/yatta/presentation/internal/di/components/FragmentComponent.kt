/*
 * Marker-typed subcomponent, created by NonProxyComponent.fragmentComponent() and handed out by
 * ComponentProvider. Its overloads inject three unrelated fragment types from one graph.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.SettingsFragment
import fr.telrobex.yatta.presentation.view.fragment.okoo.OkooFragment

interface FragmentComponent: AccessibleFromMainActivityComponent {
    fun inject(settingsFragment: SettingsFragment)
    fun inject(okooFragment: OkooFragment)
    fun inject(appSportFragment: fr.telrobex.yatta.presentation.view.fragment.sport.AppSportFragment)
}
