/*
 * Sends the nickname of every collected profile to analytics, suspending while it collects.
 */
package com.melmetix.engagementsdk

import unnamed.lv4

internal suspend fun ContentSession.trackCurrentUsername() {
    lv4.A(currentProfileOnce.flow()).collect { profile ->
        analyticService.trackUsername(profile.nickname)
    }
}
