/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.npaw.analytics.video

internal object VideoAdapterViewExecuteNoOp2 : () -> Unit {
    override operator fun invoke() {
    }
}
