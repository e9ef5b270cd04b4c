/*
 * Collects a callback that returns the replay position as an Int, then passes the builder itself
 * to ReplayProbeStreamingTagger on build. TagConfigurationValidator rejects the builder while
 * positionCallback is still null.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.probe

import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.probe.ReplayProbeStreamingTagger

internal class ReplayProbeStreamingTaggerBuilder protected constructor() :
    TypedStreamingTaggerBuilder<ReplayProbeStreamingTaggerBuilder>() {

    internal var positionCallback: (() -> Int)? = null
        private set

    /**
     * Each call replaces any earlier callback and returns this builder for chaining.
     */
    fun positionCallback(callback: () -> Int): ReplayProbeStreamingTaggerBuilder {
        positionCallback = callback
        return this
    }

    internal var streamLength: Int? = null
        private set

    override fun build(): ReplayProbeStreamingTagger {
        return ReplayProbeStreamingTagger(this)
    }

    companion object

}
