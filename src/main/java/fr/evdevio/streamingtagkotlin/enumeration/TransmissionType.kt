/*
 * Transmission modes, each paired with its lowercase string value.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class TransmissionType(val value: String) {
    STANDARD("standard"),
    DISCONNECTED("disconnected")
}
