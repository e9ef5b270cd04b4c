/*
 * Models a deeplink outcome as loading, a failure, or a list of screens to navigate to.
 */
package fr.telrobex.androidtv.deeplink.presentation

import fr.telrobex.androidtv.navigation.TVNavigationScreen

sealed interface DeeplinkRedirection {

    data object Loading : DeeplinkRedirection
    data object Error : DeeplinkRedirection
    data class Success(val screens: List<TVNavigationScreen>) : DeeplinkRedirection
}
