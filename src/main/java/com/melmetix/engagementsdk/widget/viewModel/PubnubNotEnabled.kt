/*
 * Supplies, on invoke, a fixed message that Pubnub is not enabled.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object PubnubNotEnabled : () -> Any {
        override fun invoke() = "Pubnub not enabled"
    }
