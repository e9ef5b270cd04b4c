package fr.evdevio.streamingtagkotlin.hit

/**
 * Kind of hit: a player event, or the periodic polling of a playing stream.
 */
enum class HitType(val value: String) {
    EVENT("event"),
    POLLING("polling")
}
