package com.melmetix.engagementsdk.gamification

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the messages of the reward client and hands them to the reward message collector
 */
internal suspend fun CoroutineScope.collectRewardMessages(rewards: Rewards) {
    // Throws if rewardClient is null, and suspends until the message flow completes.
    rewards.rewardClient!!.getMessageClientFlow()
        .collect(RewardMessageCollector(rewards, this))
}
