/*
 * Starts realtime updates for a session once the user profile and configuration are loaded. It
 * records session analytics, then fetches and parses the program and stores it with its reward
 * data. After that it sets up widget messaging, rank fetching and gamification analytics. Only the
 * analytics steps run when the program id is empty.
 */
package com.melmetix.engagementsdk

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.core.data.models.RewardsType
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContentSession.startRealtimeUpdates(scope: CoroutineScope) {
    val (userProfilePriv, config) = configurationProfilePairOnce.invoke()
    scope.log(LogLevel.Debug) { "analyticService created" }
    analyticService.trackSession(userProfilePriv.id)
    analyticService.trackUsername(userProfilePriv.nickname)
    analyticService.trackConfiguration(config.name)
    if (programId.isNotEmpty()) {
        // The program id is put in place of the template's {program_id} placeholder to build the
        // detail URL.
        val url = config.programDetailUrlTemplate.replace("{program_id}", programId)
        val result = networkApiClient.get(url)
        result.log(LogLevel.Debug) { "Process Result: $result" }
        // Parse the program details; any error result is rethrown as an exception
        val program = withContext(Dispatchers.Default) {
            log(LogLevel.Debug) { "Type: ${ProgramModel::class} , network Result: $result " }
            when (result) {
                is NetworkResult.Success -> {
                    // An empty body is parsed as an empty object instead of failing.
                    val data = result.data.ifEmpty { "{}" }
                    gson.fromJson<ProgramModel>(data, object : TypeToken<ProgramModel>() {}.type)
                }
                is NetworkResult.Error -> throw when (result) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        result.errorBody ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.NetworkError -> result.exception
                    is NetworkResult.Error.UnknownError -> result.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
        programRepository.setProgram(program)
        rewardTypeFlow.value = program.rewardsType
        updateRewardItemCache(program.rewardItems)
        // Gamification is on for any reward type except the NONE key, and this also decides
        // whether the rank is fetched below.
        isGamificationEnabled = program.rewardsType != RewardsType.NONE.key

        // Widget messaging is set up only when the program has pubnub enabled, using the profile
        // id and access token.
        if (program.pubnubEnabled) {
            initializeWidgetMessaging(
                program.subscribeChannel,
                config,
                userProfilePriv.id,
                userProfilePriv.accessToken
            )
        } else {
            scope.log(LogLevel.Debug) { "Pubnub not enabled" }
        }

        if (isGamificationEnabled) {
            programRepository.fetchProgramRank()
        }
        startObservingForGamificationAnalytics(
            analyticService,
            programRepository.programGamificationProfileFlow,
            programRepository.rewardType
        )
        // This is reached only after every step above succeeds, so a thrown network or parse error
        // leaves the flag unchanged.
        isReceivingRealtimeUpdates = true
    }
}
