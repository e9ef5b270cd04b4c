/*
 * Component that ComponentProvider builds per request from NonProxyComponent and four modules.
 * Besides injecting MainFragment, it exposes the offline, list and NPS view models through
 * provision methods.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.presenter.NpsViewModel
import fr.telrobex.yatta.presentation.presenter.bookmarks.MyListViewModel
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment

interface MainComponent: AccessibleFromMainActivityComponent {
    fun inject(mainFragment: MainFragment)
    fun offlineViewModel() : OffLineViewModel
    fun myListViewModel() : MyListViewModel
    fun npsViewModel() : NpsViewModel
}
