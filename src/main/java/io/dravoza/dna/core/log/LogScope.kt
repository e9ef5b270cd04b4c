package io.dravoza.dna.core.log

/**
 * The part of the SDK a log line comes from.
 */
enum class LogScope {
    ANALYTICS,
    BACKEND,
    BINARY,
    HTTP,
    P2P,
    PROXY,
    WATCHDOG
}
