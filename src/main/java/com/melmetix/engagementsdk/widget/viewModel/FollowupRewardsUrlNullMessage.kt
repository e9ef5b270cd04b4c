/*
 * Returns a fixed text stating that the rewards URL is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object FollowupRewardsUrlNullMessage : Function0<String?> {
    override fun invoke(): String? = "Rewards Url is null"
}
