/*
 * Returns a fixed text reporting a null number prediction resource.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object WidgetObserverNullResourceMessage : Function0<String?> {
    override fun invoke(): String? = "number prediction reosurce is null"
}
