/*
 * Enumerates connection kinds, each carrying a human-readable display label.
 */
package unnamed

internal enum class ConnectionType(val label: String) {
    NO_CONNECTION(label = "No connection"),
    WIFI(label = "WiFi"),
    CELLULAR(label = "Cellular"),
    ETHERNET(label = "Ethernet");
}
