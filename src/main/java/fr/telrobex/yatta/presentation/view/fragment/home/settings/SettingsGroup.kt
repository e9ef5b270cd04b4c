/*
 * One block of settings, held in a persistent immutable list.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

import kotlinx.collections.immutable.PersistentList

data class SettingsGroup(val settingsList: PersistentList<Setting>)
