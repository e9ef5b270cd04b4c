package com.npaw.shared.core

/**
 * Where the data of a request go: the analytics service (NQS), the offline store, or nowhere.
 */
enum class EventConsumer {
    NQS,
    OFFLINE,
    BLACK_HOLE
}
