package io.dravoza.dna.core.log

/**
 * Levels of the SDK's log, from the most to the least detailed.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
