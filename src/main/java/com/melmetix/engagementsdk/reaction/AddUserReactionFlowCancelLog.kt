/*
 * Debug log text written when the user reaction flow is cancelled.
 */
package com.melmetix.engagementsdk.reaction

internal val AddUserReactionFlowCancelLog
    get() = "add user reaction flow cancel"
