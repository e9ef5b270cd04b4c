package partner.integration.sfr.domain.repository

import kotlinx.coroutines.flow.Flow

import partner.integration.sfr.domain.model.User

interface SfrUserRepository {
    /**
     * user may be null, while userFlow only emits non-null User values.
     */
    val user: User?
    val userFlow: Flow<User>
}
