/*
 * Builds the ordered settings menu entries, each pairing an id with a title fetched from the
 * resources provider, and skips brand-specific entries according to the brand indicator.
 */
package fr.telrobex.androidtv.setting.presentation

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class SettingsEntriesProvider(
    private val resourcesProvider: ResourcesProvider,
    private val brandIndicator: BrandIndicator
) {

    // SAS and content management entries depend on the distribution brand
    val items: ImmutableList<SettingsUiState.Item> by lazy(LazyThreadSafetyMode.NONE) {
        buildList {
            // Example: with isSfr true and isBouygues false, the result is MANAGE_CONTENTS,
            // AUDIENCE, LEGAL, TOS.
            if (!brandIndicator.isSfr) {
                add(SettingsUiState.Item(SettingsUiState.Item.Id.SAS, resourcesProvider.getString(R.string.sas_entry_title)))
            }
            if (!brandIndicator.isBouygues) {
                add(SettingsUiState.Item(SettingsUiState.Item.Id.MANAGE_CONTENTS, resourcesProvider.getString(R.string.settings_manage_contents_item_text)))
            }
            // These three are appended after any brand entries for every brand.
            addAll(listOf(
                SettingsUiState.Item(SettingsUiState.Item.Id.AUDIENCE, resourcesProvider.getString(R.string.settings_audience_item_text)),
                SettingsUiState.Item(SettingsUiState.Item.Id.LEGAL, resourcesProvider.getString(R.string.settings_legal_item_text)),
                SettingsUiState.Item(SettingsUiState.Item.Id.TOS, resourcesProvider.getString(R.string.settings_tos_item_text))
            ))
        }.toImmutableList()
    }
}
