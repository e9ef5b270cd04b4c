/*
 * On each call, builds a dismissal text ending in the action's enum name, for example
 * reason:TIMEOUT.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.DismissAction
import kotlin.jvm.functions.Function0

private class DismissWidgetReasonMessage(private val action: DismissAction) :
    Function0<Any?> {
    override fun invoke(): Any? = "dismiss Number Prediction Widget, reason:${action.name}"
}
