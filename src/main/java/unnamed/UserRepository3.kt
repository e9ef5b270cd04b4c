/*
 * Suspending store for the current User; reading may return null, and saveUser takes a nullable
 * User.
 */
package unnamed

import fr.telrobex.login.core.data.model.User

interface UserRepository3 {

    suspend fun getCurrentUser(): User?

    suspend fun saveUser(user: User?)
}
