package io.dravoza.dna.core

/**
 * State of a delivery client.
 */
enum class State {
    STARTING,
    RUNNING,
    CLOSED,
    DEFINITELY_DISABLED
}
