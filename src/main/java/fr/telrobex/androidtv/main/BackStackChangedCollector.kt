/*
 * Passes each NavBackStackEntry the collected flow emits straight to the view model, one call per
 * entry.
 */
package fr.telrobex.androidtv.main

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector

class BackStackChangedCollector(
    private val viewModel: NewMainViewModel,
) : FlowCollector<NavBackStackEntry> {

    override suspend fun emit(value: NavBackStackEntry) {
        viewModel.onBackStackChanged(value)
    }
}
