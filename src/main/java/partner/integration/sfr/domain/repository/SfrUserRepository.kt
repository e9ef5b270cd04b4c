package partner.integration.sfr.domain.repository

import kotlinx.coroutines.flow.Flow

import partner.integration.sfr.domain.model.User

interface SfrUserRepository {
    /**
     * The user may be null, in getUser as in the values getUserFlow emits.
     */
    fun getUser(): User?
    fun getUserFlow(): Flow<User?>
}
