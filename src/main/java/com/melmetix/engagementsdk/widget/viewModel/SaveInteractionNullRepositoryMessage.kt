/*
 * Returns a fixed text stating that the widget interaction repository is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object SaveInteractionNullRepositoryMessage : Function0<String?> {
    override fun invoke(): String? = "widget interaction repository is null"
}
