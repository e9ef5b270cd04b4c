/*
 * Fetches EPG pages for a channel, for an event, or for the external listing, and turns the API's
 * JSON into a domain EpgPage through the section transformer. Each method first converts the Long
 * date with epgDate.getEpgDate and returns null before any request when that conversion yields
 * null. The platform is fixed per instance and sent with every request. Any exception from the
 * conversion, the request or the transformation is logged and also becomes null, so callers cannot
 * tell an unusable date from a failure.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonEpg
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.EpgDate
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.EpgPage
import fr.telrobex.common.domain.repositories.EpgRepository

class EpgRepositoryImpl(
    private val api: EpgApiService,
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val platform: String,
    private val epgDate: EpgDate,
) : EpgRepository {
    override suspend fun getChannelEpg(
        id: String,
        date: Long,
    ): EpgPage? {
        return try {
            // The local val shadows the constructor property, but on the right-hand side it is not
            // yet in scope, so epgDate there still means the injected EpgDate helper.
            val epgDate = epgDate.getEpgDate(date) ?: return null
            val epg: JsonEpg = api.getChannelEpg(eventId = id, platform = platform, date = epgDate, size = 150)
            jsonSectionTransformer.getEpgPage(epg)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    override suspend fun getEventEpg(
        id: String,
        date: Long,
    ): EpgPage? {
        return try {
            val epgDate = epgDate.getEpgDate(date) ?: return null
            // Unlike the channel call, this request adds the "without-regions" filter.
            val epg: JsonEpg = api.getEventEpg(eventId = id, platform = platform, date = epgDate, filters = "without-regions", size = 150)
            jsonSectionTransformer.getEpgPage(epg)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    override suspend fun getExternalEpg(date: Long): EpgPage? {
        return try {
            val epgDate = epgDate.getEpgDate(date) ?: return null
            // The filters value differs from the one in getEventEpg. The size is 150 in all
            // three calls.
            val epg: JsonEpg = api.getExternalEpg(platform = platform, date = epgDate, filters = "without-epg", size = 150)
            jsonSectionTransformer.getEpgPage(epg)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    companion object
}
