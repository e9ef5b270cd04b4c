/*
 * Supplies a fresh, empty, mutable list for will-send request listeners.
 */
package com.npaw.analytics.video

internal object VideoAdapterArrayWillSendListeners2 : () -> MutableList<WillSendRequestListener> {
    override operator fun invoke(): MutableList<WillSendRequestListener> = mutableListOf<WillSendRequestListener>()
}
