/*
 * Fetches EPG pages for a channel, an event or external listings at a Long date.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.EpgPage

interface EpgRepository {
    suspend fun getChannelEpg(id: String, date: Long): EpgPage?
    suspend fun getEventEpg(eventId: String, date: Long): EpgPage?
    suspend fun getExternalEpg(date: Long): EpgPage?
}
