/*
 * Implements EventRepository by passing every call straight to the event DAO: the current event,
 * the events flow and inserts.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.libs.room.dao.EventDao
import kotlinx.coroutines.flow.Flow

internal class LocalEventRepository(private val eventDao: EventDao) : EventRepository {

    override suspend fun getCurrentEvent(): EventDisplayState? {
        return eventDao.currentEvent()
    }

    /**
     * The flow is taken from the DAO once, when the repository is built, and shared by everyone
     * who reads this property.
     */
    override val events = eventDao.events()
    override suspend fun saveNewEvent(event: EventDisplayState) {
        eventDao.insert(event)
    }
}
