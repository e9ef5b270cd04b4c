/*
 * Turns a map of HitType to String into one Gson JSON string, so kotlinx.serialization handles it
 * as a primitive. Decoding parses that string and returns an EnumMap.
 */
package fr.evdevio.streamingtagkotlin.technical.serializers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.evdevio.streamingtagkotlin.hit.HitType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.AbstractMap
import java.util.EnumMap

internal object AbstractMapSerializer: KSerializer<AbstractMap<HitType, String>>{

    /**
     * The descriptor says string because the whole map is written as one string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ABSTRACT_MAP", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: AbstractMap<HitType, String>) =
        encoder.encodeString(Gson().toJson(value).toString())


    override fun deserialize(decoder: Decoder): AbstractMap<HitType, String> {
        val type = object : TypeToken<Map<HitType, String>?>() {}.type
        val tags: Map<HitType, String> = Gson().fromJson(decoder.decodeString(), type)
        // EnumMap's Map constructor throws on an empty map that is not an EnumMap, because it
        // cannot find the key type. So an empty result is built from the HitType class instead.
        return if (tags.isNotEmpty()) EnumMap<HitType, String>(tags) else EnumMap<HitType, String>(
            HitType::class.java
        )
    }
}
