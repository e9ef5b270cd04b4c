/*
 * Contract for finding a program path's last diffusion as nullable deeplink info.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.DeeplinkInfo

interface GetLastDiffusionRepository {
    suspend fun getLastDiffusion(programPath: String): DeeplinkInfo?
}
