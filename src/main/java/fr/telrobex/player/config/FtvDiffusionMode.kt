package fr.telrobex.player.config

/**
 * A type of WebTv diffusion
 */
enum class FtvDiffusionMode {

    /** One video at a time */
    SINGLE,

    /** A list of videos, auto playing the next one*/
    TUNNEL,

    /** A list of videos, must be launched one by one */
    TUNNEL_FIRST,

    /**
     * Shares its name with PlayOrigin.RECOMMENDATION, but the two enums are separate types.
     */
    RECOMMENDATION
}
