package fr.telrobex.player.core.state

import fr.telrobex.player.core.video.StopCause

sealed class FtvPlayerState {
    /**
     * Player is created
     */
    object CREATED : FtvPlayerState()

    /**
     * A video is currently loading
     */
    object LOADING : FtvPlayerState()

    /**
     * A video has been loaded
     */
    object LOADED : FtvPlayerState()

    /**
     * The video's player is ready
     */
    object READY : FtvPlayerState()

    /**
     * The video is currently playing.
     */
    object PLAYING : FtvPlayerState()

    /**
     * The playing video ended
     */
    class ENDED(val cause: StopCause) : FtvPlayerState()

    /**
     * Player encountered an error.
     */
    object ERROR : FtvPlayerState()

    /**
     * The other states are singleton objects, so equality with the object identifies them.
     */
    fun isReady() = this == READY
    fun isPlaying() = this == PLAYING
    fun isError() = this == ERROR
    fun isCreated() = this == CREATED
    fun isLoaded() = this == LOADED
    fun isLoading() = this == LOADING
    /**
     * ENDED is a class carrying its cause, so it is checked by type rather than by equality.
     */
    fun isEnded() = this is ENDED
}
