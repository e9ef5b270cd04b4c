/*
 * Supplies, on invoke, a fixed message that the current widget type is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object ResultsWidgetTypeNull : () -> Any {
            override fun invoke() = "current widget type is null"
        }
