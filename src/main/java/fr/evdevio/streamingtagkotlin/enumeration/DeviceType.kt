/*
 * Device kinds, each paired with its lowercase string value.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class DeviceType(val value: String) {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv")
}
