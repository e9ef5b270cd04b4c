/*
 * Fetches the dates that have EPG data for an event and converts them to Long values on the
 * default dispatcher.
 */
package fr.telrobex.yatta.domain.eventepg

import fr.telrobex.common.domain.repositories.EventEpgDatesRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class EventEpgDatesUseCase(
    private val repository: EventEpgDatesRepository,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    suspend fun getEventEpgDates(eventId: String): Result<List<Long>> =
        withContext(dispatcher) {
            // A null or empty list gives a failure with the message Empty List. Otherwise each
            // string is parsed with the pattern yyyy-MM-dd and its time value is kept, in the same
            // order.
            repository.getEventEpgDates(eventId)
                ?.takeIf { it.isNotEmpty() }
                ?.map { stringDate ->
                    YattaDateUtils.getDateFromString("yyyy-MM-dd", stringDate).time
                }?.let { Result.success(it) } ?: Result.failure(Throwable("Empty List"))
        }
}
