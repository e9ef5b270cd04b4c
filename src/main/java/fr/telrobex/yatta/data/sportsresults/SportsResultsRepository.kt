/*
 * Supplies sports results to the domain layer by handing the remote config to the mapper on each
 * call, which returns null when the value is missing or cannot be decoded.
 */
package fr.telrobex.yatta.data.sportsresults

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.yatta.data.sportsresults.entities.SportsResults
import fr.telrobex.yatta.data.sportsresults.mapper.SportsResultsMapper
import fr.telrobex.yatta.domain.sportsresults.SportsRepository

class SportsResultsRepository(
    private val remoteConfig: RemoteConfig,
    private val sportsResultsMapper: SportsResultsMapper,
) : SportsRepository {
    override suspend fun getSportsResults(): SportsResults? = sportsResultsMapper.transform(remoteConfig)
}
