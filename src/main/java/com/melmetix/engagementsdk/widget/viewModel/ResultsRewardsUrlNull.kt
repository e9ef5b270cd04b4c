/*
 * Supplies, on invoke, a fixed message that the rewards URL is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object ResultsRewardsUrlNull : () -> Any {
            override fun invoke() = "Rewards Url is Null"
        }
