/*
 * Returns a fixed text stating that Pubnub is not enabled.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object WidgetObserverPubnubDisabledMessage : Function0<String?> {
    override fun invoke(): String? = "Pubnub not enabled"
}
