/*
 * Declares the contract for fetching a user's profile and submitting profile changes, both as
 * suspend calls scoped by a product string and authenticated with a Token.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.api.CallBackModifyUser
import fr.telrobex.login.core.data.model.api.UserModification
import fr.telrobex.login.core.domain.Token

interface UserRepository {
    suspend fun getUser(product: String, token: Token): DataResult<User?>

    suspend fun modifyUser(
        product: String,
        token: Token,
        user: UserModification
    ): CallBackModifyUser
}
