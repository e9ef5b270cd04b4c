/*
 * Wraps the EPG-dates endpoint with the instance's fixed platform. Any exception is logged and
 * becomes null, so null signals failure while an empty list is passed through unchanged.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.repositories.EventEpgDatesRepository

internal class EventEpgDatesRepositoryImpl(
    private val apiService: EventEpgDatesApiService,
    private val platform: String,
) : EventEpgDatesRepository {
    override suspend fun getEventEpgDates(eventId: String): List<String>? {
        return try {
            apiService.getEventEpgDates(eventId, platform)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }
}
