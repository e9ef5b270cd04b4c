/*
 * Looks up the latest diffusion of a program for the platform and turns it into a deeplink,
 * falling back to the program itself. Errors are logged and yield null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.DeeplinkInfo
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository

class GetLastDiffusionRepositoryImpl(
    private val service: GetLastDiffusionService,
    private val platform: String
) : GetLastDiffusionRepository {

    override suspend fun getLastDiffusion(programPath: String): DeeplinkInfo? {
        return try {
            val diffusion = service.getLastDiffusion(programPath, platform)
            // With no actions, the input programPath is reused as a PROGRAM deeplink. Otherwise
            // only the first action's id is used, as a VIDEO.
            return if (diffusion.actions.isNullOrEmpty()) {
                DeeplinkInfo(programPath, DeeplinkType.PROGRAM)
            } else {
                DeeplinkInfo(diffusion.actions.first().id.toString(), DeeplinkType.VIDEO)
            }
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

}
