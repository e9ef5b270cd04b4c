/*
 * Produces sports results by passing the whole remote config to the mapper, with no caching and no
 * other source.
 */
package unnamed

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

class SportsResultsRepository(
    private val remoteConfig: RemoteConfig,
    private val sportsResultsMapper: SportsResultsMapper,
) : SportsResultsSource {
    override suspend fun fetchSportsResults(): SportsResults {
        return sportsResultsMapper.map(remoteConfig)
    }
}
