/*
 * Supplies, on invoke, a fixed message that the program gamification profile is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object ResultsProfileNull : () -> Any {
            override fun invoke() = "Program gamification profile is null"
        }
