/*
 * Declares no members of its own; everything is inherited from TypedStreamingTaggerImpl, built
 * from the given builder.
 */
package fr.evdevio.streamingtagkotlin.taggers.probe

import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

class LiveProbeStreamingTagger internal constructor(streamingTaggerBuilder: StreamingTaggerBuilder) :
    TypedStreamingTaggerImpl<LiveProbeStreamingTagger>(streamingTaggerBuilder)
