/*
 * Declares a suspending fetch of sports results, so it can be called only from coroutines.
 */
package unnamed

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

interface SportsResultsSource {
    suspend fun fetchSportsResults(): SportsResults
}
