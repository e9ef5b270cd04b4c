/*
 * Source of sports results, fetched by a suspending call that may return null.
 */
package fr.telrobex.yatta.domain.sportsresults

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

interface SportsRepository {
    suspend fun getSportsResults(): SportsResults?
}
