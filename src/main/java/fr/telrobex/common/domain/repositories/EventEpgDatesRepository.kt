/*
 * Returns an event's EPG dates as a nullable list of strings.
 */
package fr.telrobex.common.domain.repositories

interface EventEpgDatesRepository {

    suspend fun getEventEpgDates(eventId: String): List<String>?

}
