/*
 * Declares an event source that can be loaded, cleared and sent a default event.
 */
package unnamed

interface EventSource2 {

    suspend fun load()

    fun clear()

    suspend fun send(defaultEvent: DefaultEvent)
}
