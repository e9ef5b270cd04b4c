/*
 * Screen state: the ordered setting groups plus the audience dialog state.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

import kotlinx.collections.immutable.PersistentList

data class SettingsUiState(
    val groups: PersistentList<SettingsGroup>,
    val dialogState: AudienceDialogState,
)
