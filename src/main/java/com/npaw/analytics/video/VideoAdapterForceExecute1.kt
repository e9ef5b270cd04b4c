/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.npaw.analytics.video

internal object VideoAdapterForceExecute1 : () -> Unit {
    override operator fun invoke() {
    }
}
