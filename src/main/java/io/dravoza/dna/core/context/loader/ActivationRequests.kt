/*
 * Fetches the availability zone, activation rules and injected configuration from the backend
 * through OkHttp Call.Factory extensions. Each fetch retries with an endless backoff sequence,
 * using the same arguments in all three. Each fetch unwraps its result with getOrThrow, so a
 * failed result reaches the caller as an exception. The request builders read backendUrl from the
 * DnaCoroutineContext element of the current coroutine, so they must run inside a coroutine that
 * carries it. loadAvailabilityZone stores the zone it fetches in that same element.
 */
package io.dravoza.dna.core.context.loader

import android.os.Build

import io.dravoza.dna.core.backend.buildAvailabilityZoneRequest
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.http.circuitbreaker.executeZonedHttpRequest
import io.dravoza.dna.core.utils.addPathSegment

import kotlin.coroutines.coroutineContext

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

val JSON: MediaType = MediaType.parse("application/json")

suspend fun Call.Factory.loadAvailabilityZone(sessionInformation: SessionInformation){
    val retrySequence = endlessSequence(initialDelay = 10000L, maxDelay = 300000L, factor = 2.0, jitter = 2.4)

    // The request is built once here and passed as a value, while the zoned calls below pass a
    // suspend lambda and leave it to executeZonedHttpRequest to decide when the request is built.
    executeHttpRequest(
            retrySequence = retrySequence,
            okHttpRequest = buildAvailabilityZoneRequest(sessionInformation.dravozaKey, sessionInformation.media.contentId),
            resultHandler = loadAvailabilityZoneResultHandler
    ).getOrThrow().also {
        // The zone is only stored, never returned. Without a DnaCoroutineContext in the coroutine,
        // the safe call drops it.
        coroutineContext[DnaCoroutineContext]?.updateAvailabilityZone(it)
    }
}

suspend fun Call.Factory.activatorRequest(sessionInformation: SessionInformation): ActivationRules{
    val retrySequence = endlessSequence(initialDelay = 10000L, maxDelay = 300000L, factor = 2.0, jitter = 2.4)

    return executeZonedHttpRequest(
        retrySequence = retrySequence,
        okHttpRequest = { buildActivationRequest(sessionInformation) },
        resultHandler = activatorRequestResultHandler
    ).getOrThrow()
}

/**
 * The sdkVersion sent here is the same literal as the and-sdk module version in
 * buildInjectedConfRequest, so the two must change together.
 */
suspend fun buildActivationRequest(sessionInformation: SessionInformation): Request {
    val deviceInfo = JSONObject()
        .put("osName", "android")
        .put("osVersion", Build.VERSION.SDK_INT.toString())
        .put("arch", Build.CPU_ABI)
        .put("model", Build.MODEL + "-" + Build.MANUFACTURER)
        .put("sdkVersion", "3.23.0")

    val jsonBody = JSONObject()
        .put("dravozaKey", sessionInformation.dravozaKey)
        .put("bundleId", sessionInformation.bundleId)
        .put("property", sessionInformation.property)
        .put("content", sessionInformation.media.contentId)
        .put("deviceInfo", deviceInfo)
        .toString()


    // The not-null assertion throws if this runs in a coroutine without DnaCoroutineContext.
    val url = coroutineContext[DnaCoroutineContext]!!
        .backendUrl
        .addPathSegment("distributor/v1/config/native")

    return Request.Builder()
        .post(RequestBody.create(JSON, jsonBody))
        .url(url)
        .build()
}

suspend fun Call.Factory.injectedConfRequest(sessionInformation: SessionInformation): InjectedConf{
    val retrySequence = endlessSequence(initialDelay = 10000L, maxDelay = 300000L, factor = 2.0, jitter = 2.4)

    return executeZonedHttpRequest(
        retrySequence = retrySequence,
        okHttpRequest = {buildInjectedConfRequest(sessionInformation)},
        resultHandler = injectedConfResultHandler
    ).getOrThrow()
}

/**
 * The module versions are fixed literals sent with every request.
 */
suspend fun buildInjectedConfRequest(sessionInformation: SessionInformation): Request{
    val modulesObject = JSONObject()
        .put("and-sdk", "3.23.0")
        .put("peer-agent", "5.33.1")

    val jsonBody = JSONObject()
        .put("dravozaKey", sessionInformation.dravozaKey)
        .put("deviceFamily", "android")
        .put("content", sessionInformation.media.contentId)
        .put("property", sessionInformation.property)
        .put("device", Build.MODEL + "-" + Build.MANUFACTURER)
        .put("modules", modulesObject)
        .toString()

    val url = coroutineContext[DnaCoroutineContext]!!.backendUrl
        .addPathSegment("distributor/v1/injectedConf2")

    val builder = Request.Builder()
        .post(RequestBody.create(JSON, jsonBody))

    // The pair's first element is the header name and its second is the value. It is added before
    // the URL is set, which Request.Builder allows in any order.
    sessionInformation.peerInfos.authHTTPHeaderFromPeerToken().apply {
        builder.addHeader(first, second)
    }

    return builder
        .url(url)
        .build()
}
