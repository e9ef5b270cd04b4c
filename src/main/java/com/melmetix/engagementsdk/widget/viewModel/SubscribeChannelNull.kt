/*
 * Supplies, on invoke, a fixed message that the subscribe channel is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SubscribeChannelNull : () -> Any {
            override fun invoke() = "subscribeChannel is null"
        }
