/*
 * Declares the two suspend calls used for sign-in: one looks up an email for a product, the other
 * posts login data and returns a nullable displayable result.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.api.JsonSearchEmail
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable

interface ConnectRepository {

    suspend fun searchEmail(product: String, email: String): JsonSearchEmail

    suspend fun connectUser(
        product: String,
        connectUser: UserLoginDTO
    ): ConnectDisplayable?
}
