/*
 * Supplies, on invoke, a quiz-dismiss message naming the given dismiss action.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.DismissAction

internal class DismissWidgetReason(private val action: DismissAction) : () -> Any {
        override fun invoke() = "dismiss Quiz Widget, reason:${action.name}"
    }
