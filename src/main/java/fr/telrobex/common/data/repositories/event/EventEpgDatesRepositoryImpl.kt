/*
 * Asks the API for an event's guide dates on the configured platform and returns the strings
 * unchanged.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.EventEpgDatesRepository
import timber.log.Timber

class EventEpgDatesRepositoryImpl(
    private val apiService: EventEpgDatesApiService,
    private val platform: String,
) : EventEpgDatesRepository {

    override suspend fun getEventEpgDates(eventId: String): List<String>? =
        when (val result = apiService.getEventEpgDates(eventId, platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // A failure is logged and mapped to null, so callers see no exception.
                Timber.e(result.throwable)
                null
            }
        }
}
