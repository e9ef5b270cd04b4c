/*
 * Contract for getting an identifier of a given type under the user's consent state.
 */
package fr.telrobex.maxwell.identifier

import fr.telrobex.maxwell.models.UserConsent

interface IdentifierProvider {
    fun getIdentifier(type: IdentifierType, userConsent: UserConsent): FlaggedIdentifier
}
