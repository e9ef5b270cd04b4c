/*
 * Lazily creates one PublicIdServiceRepositoryImpl, keeps it in a private field and returns that
 * same instance, typed as PublicIdRepository, on every later call.
 */
package fr.telrobex.login.core.di

import androidx.work.WorkManager

import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.service.PublicIdServiceRepositoryImpl

object PublicIdRepositoryFactory {

    private var publicIdServiceInstance: PublicIdServiceRepositoryImpl? = null

    fun getPublicIdService(workManager: WorkManager): PublicIdRepository {
        // Only the first caller's WorkManager is used; once the instance is cached, later
        // WorkManager arguments are ignored.
        return publicIdServiceInstance ?: run {
            val newPublicIdServiceInstance = PublicIdServiceRepositoryImpl(workManager)
            publicIdServiceInstance = newPublicIdServiceInstance
            newPublicIdServiceInstance
        }
    }
}
