/*
 * Fetches an event's EPG date strings on the default dispatcher and turns each into a timestamp
 * through parseDate(...).getTime(), returning it as a Result.
 */
package unnamed

import kotlinx.coroutines.withContext

public class EventEpgDatesUseCase(
    private val repository: EventEpgRepository,
    dispatcherProvider: DispatcherProvider,
) {

    private val dispatcher = dispatcherProvider.default

    public suspend fun getEventEpgDates(eventId: String): Result<List<Long>> =
        withContext(dispatcher) {
            repository.fetchEventDates(eventId).takeIf {
                // Null and empty lists both go to the failure branch, so a success always holds at
                // least one date.
                !it.isNullOrEmpty()
            }?.map { dateString ->
                DateUtils2.parseDate("yyyy-MM-dd", dateString).getTime()
            }?.let { Result.success(it) } ?: Result.failure(Throwable("Empty List"))
        }
}
