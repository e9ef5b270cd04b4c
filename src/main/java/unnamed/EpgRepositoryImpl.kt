/*
 * Fetches programme-guide data for a channel or an event and turns it into an EpgPage through the
 * JSON section transformer. Both methods take the same path: format the date, ask the API for 150
 * days on the platform fixed at construction, log and drop a failure, and transform a success. An
 * unformattable date or a failure result yields null.
 */
package unnamed

import fr.telrobex.common.data.repositories.event.EpgApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either

internal class EpgRepositoryImpl(
    private val api: EpgApiService,
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val platform: String
) : EpgRepository {

    override suspend fun getChannelEpg(id: String, date: Long): EpgPage? {
        // When formatting gives null, the call returns null before any request is made.
        val epgDate = date.let { DateRangeChecker.format(it) } ?: return null
        val epgResult = api.fetchChannelEpg(
            id = id,
            platform = platform,
            startDate = epgDate,
            days = 150,
        )
        return when (epgResult) {
            is Either.Success -> epgResult.value
            is Either.Failure -> {
                // A failure is logged and becomes null, so the transformer runs only on a
                // successful, non-null value.
                Logger2.logError(epgResult.throwable)
                null
            }

        }?.let { jsonSectionTransformer.getEpgPage(it) }
    }

    override suspend fun getEventEpg(eventId: String, date: Long): EpgPage? {
        val epgDate = date.let { DateRangeChecker.format(it) } ?: return null
        // Same flow as getChannelEpg, but keyed by event ID and sending the without-regions
        // component.
        val epgResult = api.fetchEventEpg(
            id = eventId,
            platform = platform,
            startDate = epgDate,
            component = "without-regions",
            days = 150,
        )
        return when (epgResult) {
            is Either.Success -> epgResult.value
            is Either.Failure -> {
                Logger2.logError(epgResult.throwable)
                null
            }

        }?.let { jsonSectionTransformer.getEpgPage(it) }
    }

    companion object
}
