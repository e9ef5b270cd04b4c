/*
 * Three stream kinds, each carrying a lowercase string value.
 */
package unnamed

enum class StreamType(val type: String){
    CHANNEL("channel"),
    LIVE("live"),
    PARTNER("partner")
}
