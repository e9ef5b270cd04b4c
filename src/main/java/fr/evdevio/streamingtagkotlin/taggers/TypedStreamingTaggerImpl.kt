/*
 * Base of the streaming taggers: its constructor validates the builder, prepares the environment
 * data and requests a session for the serial. The behavior is created only inside the session
 * callback and only when access is not NONE, so it stays null until then, and for good after a
 * refusal; callers have to expect null.
 */
package fr.evdevio.streamingtagkotlin.taggers

import android.util.Log
import fr.evdevio.streamingtagkotlin.auth.Auth
import fr.evdevio.streamingtagkotlin.auth.AuthAccessType
import fr.evdevio.streamingtagkotlin.auth.AuthImpl
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.hit.hitsender.network.NetworkHitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProviderImpl
import fr.evdevio.streamingtagkotlin.taggers.behavior.StreamingTaggerBehavior
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.configuration.validator.TagConfigurationValidator

/**
 * A tagger checks its configuration, opens a session with the auth server, and from then on hands
 * its events to its behavior (none while the session is pending or when access is refused).
 */
abstract class TypedStreamingTaggerImpl<T : TypedStreamingTaggerImpl<T>> internal constructor(
    streamingTaggerBuilder: StreamingTaggerBuilder,
    auth: Auth = AuthImpl()
) {
    internal var behavior: StreamingTaggerBehavior? = null
        private set

    init {
        TagConfigurationValidator.validate(streamingTaggerBuilder)
        // The user id is enabled only under OPTIN consent.
        val environment = EnvironmentDataProviderImpl(
            enableUserID = streamingTaggerBuilder.consentType == ConsentType.OPTIN,
            deviceID = null
        )
        // !! throws a NullPointerException from the constructor if the builder has no serial.
        auth.requestSession(streamingTaggerBuilder.serial!!) { authResponse ->
            if (authResponse.access == AuthAccessType.NONE) {
                Log.w("STREAMING_TAGGER", "Access refused, the tagger sends nothing")
            } else {
                // The same environment feeds both the behavior and its hit sender.
                behavior = StreamingTaggerBehavior(
                    streamingTaggerBuilder, authResponse, environment, NetworkHitSender(environment)
                )
            }
        }
    }
}
