/*
 * Closed set of identifiers for lateral menu items, so a when over MenuItemId can be exhaustive;
 * every fixed entry is a singleton data object.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu

/**
 * Definition of ids of LateralMenus' menu items
 */
sealed class MenuItemId {

    data object HOME : MenuItemId()

    data object KIDS : MenuItemId()

    data object MY_ACCOUNT : MenuItemId()

    data object COLLECTION : MenuItemId()

    data object LIVES : MenuItemId()

    data object CHANNELS : MenuItemId()

    /**
     * Being a data class, two EVENT ids are equal only when their urlComplete values match, and
     * that value may be null.
     */
    data class EVENT(val urlComplete: String?) : MenuItemId()

    data object PARTNER : MenuItemId()

    data object SEARCH : MenuItemId()

    data object FTV : MenuItemId()

    data object CHANGE_AGE : MenuItemId()

    data object EXIT_APP : MenuItemId()
}
