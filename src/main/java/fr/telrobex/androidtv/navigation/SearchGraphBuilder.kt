package fr.telrobex.androidtv.navigation

import androidx.navigation.NavGraphBuilder

/**
 * Leaves navGraphBuilder untouched; invoking this builder has no effect on navGraphBuilder.
 */
object SearchGraphBuilder : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
    }
}
