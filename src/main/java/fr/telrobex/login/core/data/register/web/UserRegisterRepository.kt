/*
 * Contract for registering a new user under a product, returning the outcome as a
 * RegisterDisplayable from a suspend call.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable

interface UserRegisterRepository{
    suspend fun postNewUserAndGetTokenIfSuccess(
        product: String,
        userRegistering: UserRegisterDTO
    ): RegisterDisplayable
}
