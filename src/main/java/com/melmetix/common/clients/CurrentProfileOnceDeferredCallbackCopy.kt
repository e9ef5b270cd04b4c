/*
 * Completes a CompletableDeferred from a profile-or-error callback, turning any error into an
 * empty profile rather than an exception.
 */
package com.melmetix.common.clients

import com.melmetix.engagementsdk.MelmeTixProfile
import kotlinx.coroutines.CompletableDeferred

internal class CurrentProfileOnceDeferredCallbackCopy (private val deferred : CompletableDeferred<MelmeTixProfile>) : (MelmeTixProfile?, String?) -> Unit
{
    override fun invoke(melmeTixProfile: MelmeTixProfile?, error: String?) {
        if (error != null) {
            deferred.complete(MelmeTixProfile.empty())
            return
        }
        // With both values null nothing completes, so an awaiting caller keeps waiting.
        if (melmeTixProfile != null) {
            deferred.complete(melmeTixProfile)
        }
    }
}
