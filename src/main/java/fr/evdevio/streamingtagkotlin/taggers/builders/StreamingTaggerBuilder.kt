package fr.evdevio.streamingtagkotlin.taggers.builders

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import java.util.EnumMap

/**
 * The configuration shared by every streaming tagger; TagConfigurationValidator checks it when the
 * tagger is built.
 */
internal abstract class StreamingTaggerBuilder {
    var serial: String? = null
        protected set
    var consentType: ConsentType? = null
        protected set
    var streamName: String? = null
        protected set
    var streamingType: StreamingType? = null
        protected set

    /**
     * Values of the customer's own hit parameters (media provider...), sent with every hit.
     */
    val customerValues: EnumMap<HitParamType, Any?> = EnumMap(HitParamType::class.java)
}
