/*
 * Fluent setters shared by the tagger builders: each one writes a field inherited from
 * StreamingTaggerBuilder and returns this cast to T. A subclass declared as X :
 * TypedStreamingTaggerBuilder<X> therefore keeps its own type through the whole chain.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.taggers.TypedStreamingTaggerImpl

/**
 * Builder of one kind of tagger: its setters return the concrete builder.
 */
@Suppress("UNCHECKED_CAST")
internal abstract class TypedStreamingTaggerBuilder<T : TypedStreamingTaggerBuilder<T>> : StreamingTaggerBuilder() {

    fun serial(serial: String): T = apply { this.serial = serial } as T

    fun consentType(consentType: ConsentType): T = apply { this.consentType = consentType } as T

    fun streamName(streamName: String): T = apply { this.streamName = streamName } as T

    fun streamingType(streamingType: StreamingType): T = apply { this.streamingType = streamingType } as T

    /**
     * The media provider is stored as a customer value under MEDIA_PROVIDER rather than as a
     * field, so a second call overwrites the first.
     */
    fun mediaProvider(mediaProvider: String): T = apply { customerValues[HitParamType.MEDIA_PROVIDER] = mediaProvider } as T

    abstract fun build(): TypedStreamingTaggerImpl<*>
}
