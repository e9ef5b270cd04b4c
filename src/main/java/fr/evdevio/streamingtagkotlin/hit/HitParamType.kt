package fr.evdevio.streamingtagkotlin.hit

/**
 * Query parameters of a hit, in the order they are written to its URL.
 */
enum class HitParamType(val key: String) {
    SERIAL("serial"),
    CMS_VI("cmsVI"),
    HIT_TYPE("type"),
    EVENT("event"),
    POSITION("position"),
    STREAM_LENGTH("length"),
    STREAM_NAME("streamName"),
    STREAMING_TYPE("streamingType"),
    MEDIA_PROVIDER("mediaProvider"),
    CONSENT_TYPE("consent"),
    TIMESTAMP("ts"),
    TAG_NAME("tagName"),
    TAG_VERSION("tagVersion"),
    DEVICE_ID("deviceId"),
    USER_ID("userId"),
    REACHABILITY("reachability"),
    TRANSMISSION_TYPE("transmission")
}
