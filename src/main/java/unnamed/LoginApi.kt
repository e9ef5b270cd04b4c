/*
 * Suspending login contract that looks up an email for a product and connects a user, returning a
 * displayable result; every argument is nullable.
 */
package unnamed

import fr.telrobex.login.core.data.model.api.JsonSearchEmail
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable

interface LoginApi {

    suspend fun searchEmail(product: String?, email: String?): JsonSearchEmail

    suspend fun connect(product: String?, connectUser: UserLoginDTO?): ConnectDisplayable

}
