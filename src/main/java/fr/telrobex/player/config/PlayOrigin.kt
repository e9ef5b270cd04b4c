package fr.telrobex.player.config

/**
 * Reason for playing a video
 */
enum class PlayOrigin {

    /** External provider (cast, voice control...) */
    EXTERNAL,

    /** Skipped to next video by a push on a coming next */
    COMING_NEXT,

    /** Skipped to next video by a push on the next button */
    NEXT_BUTTON,

    /** Video ended, auto playing next one */
    AUTO_NEXT,

    /** Skipped to previous video by a push on the previous button */
    PREVIOUS_BUTTON,

    /** Skipped to next or previous video by a swipe from left to right or right to left on the player controller */
    ZAPPING,

    /** Swipe from left to right to go to the tunnel feed activity */
    TV_ZAPPING_TUNNEL,

    /** Launched by a push on the tunnel feed view */
    TUNNEL_VIEW,

    /** Launched by a 'retry' push after an error */
    RETRY_AFTER_ERROR,

    /** Relaunched after an incident which triggered an inactivity */
    RELAUNCH_AFTER_INACTIVITY,

    /** Skipped to this video by swipe from top to bottom on the player controller  */
    RECOMMENDATION,

    /** Relaunched by a push on the replay button */
    PLAY_AGAIN_BUTTON
}
