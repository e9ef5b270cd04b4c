package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState

/**
 * Implemented by the live and replay taggers, which receive player events through notifyEvent.
 */
interface ManualStreamingTagger {

    /**
     * Notify player stream event (see [EventState] allowed values).
     *
     * @param eventState a [EventState] value
     */
    fun notifyEvent(eventState: EventState)

}
