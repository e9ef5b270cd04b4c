package fr.evdevio.streamingtagkotlin.taggers.behavior

import android.util.Log
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.HitType
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import java.util.EnumMap

/**
 * Turns the player events of one session into hits: one hit per change of state, carrying the
 * configuration, the session's cmsVI, the replay position and the environment.
 */
internal class StreamingTaggerBehavior(
    private val builder: StreamingTaggerBuilder,
    private val authResponse: AuthResponse,
    private val environment: EnvironmentDataProvider,
    private val hitSender: HitSender
) {
    private var lastState: EventState? = null

    fun notifyEvent(eventState: EventState) {
        // A repeated state (e.g. two pauses in a row) is no new event.
        if (eventState == lastState) return
        lastState = eventState
        val hit = buildHit(eventState)
        hitSender.sendHit(hit) { error -> Log.e("STREAMING_TAGGER", "Hit not sent: $error") }
    }

    private fun buildHit(eventState: EventState): Hit {
        val params = EnumMap<HitParamType, String>(HitParamType::class.java)
        params[HitParamType.SERIAL] = builder.serial!!
        params[HitParamType.CMS_VI] = authResponse.cmsVI
        params[HitParamType.HIT_TYPE] = HitType.EVENT.value
        params[HitParamType.EVENT] = eventState.value
        if (builder is ReplayStreamingTaggerBuilder) {
            builder.positionCallback?.let { params[HitParamType.POSITION] = it().toString() }
            builder.streamLength?.let { params[HitParamType.STREAM_LENGTH] = it.toString() }
        }
        params[HitParamType.STREAM_NAME] = builder.streamName!!
        params[HitParamType.STREAMING_TYPE] = builder.streamingType!!.value
        params[HitParamType.CONSENT_TYPE] = builder.consentType!!.value
        builder.customerValues.forEach { (param, value) -> value?.let { params[param] = it.toString() } }
        // The server's clock: the auth response tells how far the device's clock is ahead of it.
        params[HitParamType.TIMESTAMP] =
            (System.currentTimeMillis() / 1000 - authResponse.serverTimestampOffset).toString()
        params.putAll(environment.environmentInfos)
        return Hit(authResponse.collectUri, params)
    }
}
