/*
 * Stream kinds; value is what a hit carries as streamingType.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class StreamingType(val value: String) {
    AUDIO("audio"),
    VIDEO("video")
}
