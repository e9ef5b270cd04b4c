/*
 * Declares the suspending contract for submitting missing profile fields with a token, returning a
 * form outcome.
 */
package fr.telrobex.login.core.data.catchupform

import fr.telrobex.login.core.domain.MissingFields
import fr.telrobex.login.core.domain.Token

interface CatchUpFormRepository {

    suspend fun sendForm(
        token: Token,
        missingFields: MissingFields,
    ) : CallBackCatchUpForm
}
