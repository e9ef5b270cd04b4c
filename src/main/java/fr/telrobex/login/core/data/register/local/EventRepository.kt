/*
 * Contract for saving event display states and reading the current one, either once or as a
 * nullable flow.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.event.EventDisplayState
import kotlinx.coroutines.flow.Flow

interface EventRepository {
    val events: Flow<EventDisplayState?>

    suspend fun saveNewEvent(event: EventDisplayState)
    suspend fun getCurrentEvent(): EventDisplayState?
}
