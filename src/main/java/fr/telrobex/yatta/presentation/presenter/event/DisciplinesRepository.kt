/*
 * Suspending reads of the event's disciplines, title, availability and id, each allowed to return
 * null and marked callable from any thread.
 */
package fr.telrobex.yatta.presentation.presenter.event

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item

interface DisciplinesRepository {
    @AnyThread
    suspend fun fetchDisciplines(): List<Item.Discipline>?

    @AnyThread
    suspend fun fetchTitle(): String?

    @AnyThread
    suspend fun fetchEventAvailability(): Boolean?

    @AnyThread
    suspend fun fetchJOEventId(): String?
}
