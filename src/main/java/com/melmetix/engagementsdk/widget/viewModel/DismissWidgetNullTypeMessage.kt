/*
 * Returns a fixed text reporting that the current widget type is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object DismissWidgetNullTypeMessage : Function0<String?> {
    override fun invoke(): String? = "current widget type is null"
}
