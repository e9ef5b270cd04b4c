/*
 * Replay tagger driven by the player, which reports each EventState through notifyEvent. The class
 * is open, so subclasses may override this forwarding.
 */
package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

open class ReplayStreamingTagger internal constructor(streamingTaggerBuilder: StreamingTaggerBuilder) :
    TypedStreamingTaggerImpl<ReplayStreamingTagger>(streamingTaggerBuilder),
    ManualStreamingTagger {

    override fun notifyEvent(eventState: EventState) {
        // While behavior is null, the event is ignored without error.
        behavior?.notifyEvent(eventState)
    }

}
