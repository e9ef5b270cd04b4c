/*
 * Loads one page of a season for the configured platform and converts it into domain contents. The
 * request and the conversion are guarded separately, and an exception in either is logged and
 * gives null, so a failed fetch never reaches the transformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.SeasonPageRepository

class SeasonPageRepositoryImpl(
    private val api: SeasonPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : SeasonPageRepository {

    override suspend fun getSeasonPage(seasonId: String, currentPage: Int): Contents.SeasonPage? {
        return try {
            // currentPage is passed unchanged as the page query value.
            api.getSeasonPage(seasonId, currentPage, platform)
        } catch (e: Exception) {
            logException(e)
            null
        }?.let {
            try {
                transformer.getSeasonPage(it)
            } catch (e: Exception) {
                logException(e)
                null
            }
        }
    }
}
