package fr.telrobex.androidtv.navigation

import unnamed.is7

/**
 * Leaves p0 untouched; invoking this builder has no effect on p0.
 */
object LivesGraphBuilder : (is7) -> Unit {
    override fun invoke(p0: is7) {
    }
}
