/*
 * Turns player tracking events into key/value updates for a Listener supplied by the host. A
 * STARTED media event clears the keys and seeds version, state, origin id and video URL. Later
 * init, media and error events overwrite single keys. Every stage writes the same FTVP_PLAYERSTATE
 * key, so a listener that keeps only the latest value per key sees the most recent stage.
 */
package fr.telrobex.player.tracking.local

import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType

/**
 * This tracker is a wrapper to track report a local crash implementation with
 * values make on tracking several events (the listener is responsible to map the actions according
 * its local crash implementation)
 */
class CrashLoggerTracker(
    private val listener: Listener
) : (FtvPlayerTrackEvent) -> Unit {

    /**
     * Writes an empty value to all five keys, so a new media does not inherit the origin id, URL
     * or error details of the previous one.
     */
    private fun resetData() {
        listener.onCustomKeyUpdate(Data.PlayerVersion.key, "")
        listener.onCustomKeyUpdate(Data.PlayerState.key, "")
        listener.onCustomKeyUpdate(Data.PlayerOriginId.key, "")
        listener.onCustomKeyUpdate(Data.PlayerErrorDetails.key, "")
        listener.onCustomKeyUpdate(Data.PlayerVideoUrl.key, "")
    }

    override fun invoke(event: FtvPlayerTrackEvent) {
        when (event) {
            is FtvPlayerTrackEvent.VideoInitEvent -> {
                when (event.eventType) {
                    // Only the tokenizer-end and first-impression stages move the state key; other
                    // init stages leave it unchanged.
                    MediaInitEventType.TOKENIZER_END -> {
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.TokenRequestReceived.value
                        )
                    }

                    is MediaInitEventType.FIRST_IMPRESSION -> {
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.PlaybackStarted.value
                        )
                    }

                    else -> Unit
                }
            }

            is FtvPlayerTrackEvent.MediaEvent -> {
                when (event.action) {
                    MediaEventType.STARTED -> {
                        // The reset must come first, or it would wipe the values written below.
                        // The state is written twice, CREATED then SETUP, so a listener that keeps
                        // the latest value ends on SETUP.
                        resetData()
                        // The reported version is a fixed literal in this code.
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerVersion.key,
                            value = "7.16.3"
                        )
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.Created.value
                        )
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.Setup.value
                        )
                        // Origin id and URL are written only when present; otherwise the keys keep
                        // the empty value from resetData.
                        event.media?.value?.let {
                            listener.onCustomKeyUpdate(
                                key = Data.PlayerOriginId.key,
                                value = it
                            )
                        }
                        event.media?.internalMedia?.url?.let {
                            listener.onCustomKeyUpdate(
                                key = Data.PlayerVideoUrl.key,
                                value = it
                            )
                        }
                    }

                    // STOPPED and COMPLETED set a final state but clear no other key, so the URL
                    // and error details remain until the next STARTED.
                    MediaEventType.STOPPED -> {
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.Killed.value
                        )
                    }

                    MediaEventType.COMPLETED -> {
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerState.key,
                            value = PlayerState.PlaybackComplete.value
                        )
                    }

                    else -> Unit
                }
            }

            is FtvPlayerTrackEvent.ErrorEvent -> {
                // Only ON_ERROR with a non-null message is recorded. It replaces any earlier error
                // details, and the key is cleared only by the next STARTED.
                if (event.action == ErrorAction.ON_ERROR) {
                    event.exception?.message?.let {
                        listener.onCustomKeyUpdate(
                            key = Data.PlayerErrorDetails.key,
                            value = it
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Called synchronously from invoke on the caller's thread; the host maps each key/value pair
     * onto its local crash implementation.
     */
    interface Listener {
        fun onCustomKeyUpdate(key: String, value: String)
    }

    /**
     * Key names passed to the listener; renaming a string changes the key the listener stores.
     */
    private enum class Data(val key: String) {
        PlayerVersion("FTVP_VERSION"),
        PlayerState("FTVP_PLAYERSTATE"),
        PlayerOriginId("FTVP_ORIGINID"),
        PlayerErrorDetails("FTVP_ERRORDETAILS"),
        PlayerVideoUrl("FTVP_VIDEOURL"),
    }

    /**
     * Values written under the state key; each new one overwrites the one before.
     */
    private enum class PlayerState(val value: String) {
        Created("CREATED"),
        Setup("SETUP"),
        TokenRequestReceived("TOKEN_REQUEST_RECEIVED"),
        PlaybackStarted("PLAYBACK_STARTED"),
        PlaybackComplete("PLAYBACK_COMPLETE"),
        Killed("KILLED")
    }
}
