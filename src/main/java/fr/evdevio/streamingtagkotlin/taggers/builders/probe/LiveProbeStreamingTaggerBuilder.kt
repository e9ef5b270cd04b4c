/*
 * Collects a callback that reports the player's current EventState, then passes the builder itself
 * to LiveProbeStreamingTagger on build. The callback can only be set through the fluent setter,
 * which returns the same builder for chaining.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders.probe

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.taggers.builders.TypedStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.probe.LiveProbeStreamingTagger

internal class LiveProbeStreamingTaggerBuilder protected constructor() :
    TypedStreamingTaggerBuilder<LiveProbeStreamingTaggerBuilder>() {

    /**
     * Stays null until playerStateCallback is called, and TagConfigurationValidator rejects the
     * builder while it is still null.
     */
    internal var playerStateCallback: (() -> EventState)? = null
        private set

    fun playerStateCallback(callback: () -> EventState): LiveProbeStreamingTaggerBuilder {
        playerStateCallback = callback
        return this
    }

    /**
     * Passes this builder, not its values, to the tagger; build does not call
     * TagConfigurationValidator here.
     */
    override fun build(): LiveProbeStreamingTagger {
        return LiveProbeStreamingTagger(this)
    }

    companion object
}
