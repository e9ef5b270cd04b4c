/*
 * Network kinds; NOT_REACHABLE has the value "none".
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class ReachabilityType(val value: String) {
    WIFI("wifi"),
    MOBILE("mobile"),
    ETHERNET("ethernet"),
    NOT_REACHABLE("none")
}
