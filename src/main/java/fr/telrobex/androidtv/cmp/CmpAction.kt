/*
 * Defines the single consent action, carrying the wrapper used to display the popup.
 */
package fr.telrobex.androidtv.cmp

import fr.telrobex.cmp.CmpWrapper

sealed interface CmpAction {
    data class ShowConsentPopup(
        val cmpWrapper: CmpWrapper
    ) : CmpAction
}
