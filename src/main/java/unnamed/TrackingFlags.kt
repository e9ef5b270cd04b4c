package unnamed

// Bit flags; ALL combines every tracking flag.
enum class TrackingFlags(val bit: Int) {
    NO_TRACKING(0),
    METHOD(1 shl 0),
    PROPERTY(1 shl 1),
    NETWORK(1 shl 2),
    MEMORY(1 shl 3),
    METADATA(1 shl 4),
    ALL(METHOD.bit + PROPERTY.bit + NETWORK.bit + MEMORY.bit + METADATA.bit);
}
