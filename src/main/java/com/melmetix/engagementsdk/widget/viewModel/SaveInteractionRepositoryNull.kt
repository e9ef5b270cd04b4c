/*
 * Supplies, on invoke, a fixed message that the widget interaction repository is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SaveInteractionRepositoryNull : () -> Any {
                override fun invoke() = "widgetInteractionRepository is null"
            }
