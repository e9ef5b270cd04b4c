/*
 * Passes sports results straight through from the repository, without adding any logic or
 * dispatcher switch of its own.
 */
package fr.telrobex.yatta.domain.sportsresults

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

class SportsResultsUseCase(private val sportsRepository: SportsRepository) {
    suspend fun getSportsResults(): SportsResults? {
        return sportsRepository.getSportsResults()
    }
}
