/*
 * Converts a nullable Date to and from a timestamp in seconds written as a string, so 90 seconds
 * round-trips as "90". A value that cannot be parsed is logged and becomes null.
 */
package unnamed

import timber.log.Timber

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            "date",
            PrimitiveKind.LONG,
        ).nullable

    // Incoming values are timestamps in seconds, written as strings.
    override fun deserialize(decoder: Decoder): Date? =
        if (decoder.decodeNotNullMark()) {
            val value = decoder.decodeString()
            try {
                // A non-numeric string makes toLong throw NumberFormatException, a subclass of
                // IllegalArgumentException, which the catch turns into null. For example, "90"
                // gives 90000 ms.
                Date(value.toLong() * 1000L)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Cannot deserialize $value")
                null
            }
        } else {
            decoder.decodeNull()
        }

    override fun serialize(encoder: Encoder, value: Date?) {
        // Writes seconds as a string, matching deserialize; null is written as null.
        if (value == null) {
            encoder.encodeNull()
        } else {
            // Integer division drops the milliseconds, so 1999 ms is written as "1".
            encoder.encodeString((value.time / 1000L).toString())
        }
    }
}
