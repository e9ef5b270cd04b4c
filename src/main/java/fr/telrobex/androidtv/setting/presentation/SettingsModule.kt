/*
 * Registers the settings presentation dependencies with Koin for injection.
 */
package fr.telrobex.androidtv.setting.presentation

import fr.telrobex.androidtv.setting.presentation.sas.SasEntryOptionViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val settingsPresentationModule = module {

    // factory builds a new provider, and so a new cached list, on each resolution.
    factory { SettingsEntriesProvider(get(), get()) }

    viewModelOf(::SettingsViewModel)

    viewModelOf(::SasEntryOptionViewModel)
}
