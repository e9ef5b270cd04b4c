package fr.evdevio.streamingtagkotlin.enumeration

/**
 * Player states a tagger reports; value is what the hit carries.
 */
enum class EventState(val value: String) {
    PLAY("play"),
    PAUSE("pause"),
    STOP("stop")
}
