/*
 * Loads programme-guide pages for a channel, for an event or for the external listing, and
 * converts each response into an EpgPage. Every method first turns the timestamp into the API's
 * date form through EpgDate. When that gives null, no request is made and null is returned. Each
 * request carries the configured platform and a page size of 150, and a failed call is logged and
 * gives null rather than an exception.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.EpgDate
import fr.telrobex.common.domain.EpgPage
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.EpgRepository
import timber.log.Timber

class EpgRepositoryImpl(
    private val api: EpgApiService,
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val platform: String,
    private val epgDate: EpgDate,
) : EpgRepository {

    override suspend fun getChannelEpg(id: String, date: Long): EpgPage? =
        epgDate.getEpgDate(date)?.let { formattedDate ->
            val epg = when (val result = api.getChannelEpg(id, platform, formattedDate, PAGE_SIZE)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }
            epg?.let { jsonSectionTransformer.getEpgPage(it) }
        }

    /**
     * Unlike the channel request, this one also sends the without-regions flag.
     */
    override suspend fun getEventEpg(eventId: String, date: Long): EpgPage? =
        epgDate.getEpgDate(date)?.let { formattedDate ->
            val epg = when (
                val result = api.getEventEpg(eventId, platform, formattedDate, WITHOUT_REGIONS, PAGE_SIZE)
            ) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }
            epg?.let { jsonSectionTransformer.getEpgPage(it) }
        }

    /**
     * Takes no id, and asks for the listing with the without-epg flag and with podcasts included.
     */
    override suspend fun getExternalEpg(date: Long): EpgPage? =
        epgDate.getEpgDate(date)?.let { formattedDate ->
            val epg = when (val result = api.getExternalEpg(platform, formattedDate, WITHOUT_EPG, PAGE_SIZE, podcast = true)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }
            epg?.let { jsonSectionTransformer.getEpgPage(it) }
        }

    companion object {
        private const val WITHOUT_REGIONS = "without-regions"
        private const val WITHOUT_EPG = "without-epg"
        /**
         * Page size sent with each of the three guide requests.
         */
        private const val PAGE_SIZE = 150
    }
}
