/*
 * Declares a sealed serializable base whose encoding is handled by SerializableBaseSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = SerializableBaseSerializer::class)
sealed class SerializableBase
