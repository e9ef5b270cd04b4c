/*
 * Builds a ReplayStreamingTagger. On top of the shared setters it adds a position callback and a
 * stream length, which the tagger can read but only this builder's setters can write.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.manual

import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.manual.ReplayStreamingTagger

internal class ReplayStreamingTaggerBuilder internal constructor() :
    TypedStreamingTaggerBuilder<ReplayStreamingTaggerBuilder>() {

    /**
     * Player position in seconds, read for every hit; TagConfigurationValidator rejects the builder
     * while it is null.
     */
    internal var positionCallback: (() -> Int)? = null
        private set

    /**
     * Stays null until streamLength() is called, and the value is stored as given, with no range
     * check.
     */
    internal var streamLength: Int? = null
        private set

    fun positionCallback(positionCallback: () -> Int) = apply { this.positionCallback = positionCallback }

    fun streamLength(streamLength: Int) = apply { this.streamLength = streamLength }

    override fun build(): ReplayStreamingTagger {
        return ReplayStreamingTagger(this)
    }
}
