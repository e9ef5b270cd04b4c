/*
 * Debug log text written when user reaction jobs are started.
 */
package com.melmetix.engagementsdk.reaction

internal val AddUserReactionFlowLaunchLog
    get() = "add user reaction flow launch"
