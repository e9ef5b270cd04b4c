/*
 * Contract for fetching the current user's segment ids, wrapped in a Result.
 */
package fr.telrobex.dmp

import fr.telrobex.dmp.data.Result

interface DMPSegmentsProvider {
    suspend fun getSegments() : Result<List<String>>
}
