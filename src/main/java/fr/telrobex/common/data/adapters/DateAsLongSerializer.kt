/*
 * Converts nullable java.util.Date values to and from a string of whole epoch seconds for
 * kotlinx.serialization, with null standing for a missing date.
 */
package fr.telrobex.common.data.adapters

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

object DateAsLongSerializer : KSerializer<Date?> {

    private const val MILLIS_PER_SECOND: Long = 1000;

    override val descriptor: SerialDescriptor =  PrimitiveSerialDescriptor("date", PrimitiveKind.LONG).nullable

    override fun deserialize(decoder: Decoder): Date? {
        // The null mark is checked first so that a null in the input gives a null Date rather than
        // reaching decodeString.
        if (!decoder.decodeNotNullMark()) {
            return decoder.decodeNull()
        }
        val timestamp = decoder.decodeString()

        return try {
            // Seconds times 1000 give milliseconds, so "90" becomes Date(90000); non-numeric text
            // throws NumberFormatException, a kind of IllegalArgumentException, which is logged
            // and read as null.
            Date(timestamp.toLong() * MILLIS_PER_SECOND)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Cannot deserialize $timestamp")
            null
        }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        // Writes seconds as a string, as deserialize reads them; a null date is written as null.
        if (value == null) {
            encoder.encodeNull()
        } else {
            // Integer division drops the sub-second part, so 90500 ms is written as "90".
            encoder.encodeString((value.time / MILLIS_PER_SECOND).toString())
        }
    }
}
