/*
 * Log text for realtime events that ReactionSpaceCollector does not handle.
 */
package com.melmetix.engagementsdk.reaction

internal val ReactionSpaceEventNotRequiredLog
    get() = "Event not required here"
