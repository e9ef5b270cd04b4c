package unnamed

/**
 * The message type.
 */
enum class InAppMessageType {
    /**
     * Declaration order sets each ordinal; reordering changes ordinal values.
     */
    HTML,

    MODAL,

    FULLSCREEN,

    BANNER,

    CUSTOM,
}
