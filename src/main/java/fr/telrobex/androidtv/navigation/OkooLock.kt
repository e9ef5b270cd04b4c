package fr.telrobex.androidtv.navigation

import fr.telrobex.androidtv.category.domain.Category

/**
 * In Okoo (kids) mode only the kids pages, the contents and the player stay open; any other
 * screen is locked behind the Okoo riddle.
 */
fun TVNavigationScreen.isLockedFromOkoo(): Boolean = when (this) {
    is TVNavigationScreen.MainGraph.Kids,
    is TVNavigationScreen.MainGraph.AgeSelection,
    is TVNavigationScreen.MainGraph.Program,
    is TVNavigationScreen.MainGraph.Unitaire,
    is TVNavigationScreen.MainGraph.Search,
    is TVNavigationScreen.Player,
    is TVNavigationScreen.LoginRequired -> false
    is TVNavigationScreen.MainGraph.Category -> path != Category.Kid.value
    else -> true
}
