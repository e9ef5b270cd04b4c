package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Tracks the elements of a SerialDescriptor through a ReadTracker that calls readIfAbsent. wasRead
 * records what that callback decided most recently.
 */
internal class OptionalFieldReader(descriptor: SerialDescriptor) {
    private val reader = ReadTracker(descriptor, ::readIfAbsent)

    var wasRead = false
        private set

    private fun readIfAbsent(
        descriptor: SerialDescriptor,
        index: Int,
    ): Boolean {
        // True only for a required element whose type is nullable. Each call overwrites the
        // previous value.
        wasRead = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return wasRead
    }

    fun markRead(index: Int) {
        reader.markRead(index)
    }

    val count get() = reader.count
}
