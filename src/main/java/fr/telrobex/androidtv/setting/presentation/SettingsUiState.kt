package fr.telrobex.androidtv.setting.presentation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The settings screen: the signed-in subtitle (null when signed out) and its entries. */
data class SettingsUiState(
    val subtitle: String? = null,
    val items: ImmutableList<Item> = persistentListOf(),
) {
    data class Item(val id: Id, val text: String) {
        enum class Id { SAS, MANAGE_CONTENTS, AUDIENCE, LEGAL, TOS }
    }
}
