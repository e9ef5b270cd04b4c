/*
 * Live tagger driven by the player, which reports each EventState through notifyEvent; the event
 * is forwarded to the inherited behavior.
 */
package fr.evdevio.streamingtagkotlin.taggers.manual

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

class LiveStreamingTagger internal constructor(streamingTaggerBuilder: StreamingTaggerBuilder) :
    TypedStreamingTaggerImpl<LiveStreamingTagger>(streamingTaggerBuilder),
    ManualStreamingTagger {

    override fun notifyEvent(eventState: EventState) {
        // While behavior is null, the event is dropped without error.
        behavior?.notifyEvent(eventState)
    }
}
