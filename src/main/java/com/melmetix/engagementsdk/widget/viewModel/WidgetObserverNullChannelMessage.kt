/*
 * Returns a fixed text stating that subscribeChannel is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object WidgetObserverNullChannelMessage : Function0<String?> {
    override fun invoke(): String? = "subscribeChannel is null"
}
