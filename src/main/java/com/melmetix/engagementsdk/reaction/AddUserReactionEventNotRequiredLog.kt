/*
 * Log text for realtime events the user reaction collector ignores.
 */
package com.melmetix.engagementsdk.reaction

internal val AddUserReactionEventNotRequiredLog
    get() = "Event not required here"
