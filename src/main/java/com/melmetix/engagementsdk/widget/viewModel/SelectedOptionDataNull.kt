/*
 * Supplies, on invoke, a fixed message that the quiz data is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SelectedOptionDataNull : () -> Any {
        override fun invoke() = "quiz data is null"
    }
