/*
 * Adapts a profile-or-error callback to a CompletableDeferred so a coroutine can await it; any
 * error completes it with an empty profile.
 */
package com.melmetix.common.clients

import com.melmetix.engagementsdk.MelmeTixProfile
import kotlinx.coroutines.CompletableDeferred

internal class CurrentProfileOnceDeferredCallback(private val deferred: CompletableDeferred<MelmeTixProfile>) :
    (MelmeTixProfile?, String?) -> Unit {
    override fun invoke(melmeTixProfile: MelmeTixProfile?, error: String?) {
        if (error != null) {
            deferred.complete(MelmeTixProfile.empty())
            return
        }
        // A null profile without an error leaves the deferred uncompleted.
        if (melmeTixProfile != null) {
            deferred.complete(melmeTixProfile)
        }
    }
}
