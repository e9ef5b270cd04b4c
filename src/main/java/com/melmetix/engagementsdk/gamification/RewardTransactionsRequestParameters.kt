/*
 * Holds optional filters for a reward-transactions request; every collection defaults to empty and
 * both timestamps default to null.
 */
package com.melmetix.engagementsdk.gamification

import unnamed.Timestamp

/**
 * The two widget fields are Sets, so duplicates collapse, while the three id and key Lists keep
 * duplicates and their order.
 */
data class RewardTransactionsRequestParameters(
    val widgetIds: Set<String> = setOf(),
    val widgetKindFilter: Set<String> = setOf(),
    val profileIds: List<String> = listOf(),
    val rewardItemIds: List<String> = listOf(),
    val rewardActionKeys: List<String> = listOf(),
    val createdSince: Timestamp? = null,
    val createdUntil: Timestamp? = null,
)
