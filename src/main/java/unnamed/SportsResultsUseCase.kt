/*
 * Returns the sports results from the repository unchanged, suspending until the fetch completes.
 */
package unnamed

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

class SportsResultsUseCase(private val sportsRepository: SportsResultsSource) {

    suspend fun getSportsResults(): SportsResults {
        val sportsResults = sportsRepository.fetchSportsResults()
        return sportsResults
    }
}
