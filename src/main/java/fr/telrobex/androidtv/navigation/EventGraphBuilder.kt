package fr.telrobex.androidtv.navigation

import androidx.navigation.NavGraphBuilder

/**
 * Leaves p0 untouched; invoking this builder has no effect on p0.
 */
object EventGraphBuilder : (NavGraphBuilder) -> Unit {
    override fun invoke(p0: NavGraphBuilder) {
    }
}
