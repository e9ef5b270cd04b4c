package fr.telrobex.login.core.service

/**
 * Starts and stops the background job that fetches the signed-in user's public id.
 */
interface PublicIdRepository {
    fun launchPublicIdService()
    fun cancelPublicIdService()
}
