package fr.telrobex.player.core.control

/**
 * Origin of an action on FTV Player
 */
enum class ActionOrigin {
    /** Action command sent from a remote Cast device (chromecast)  */
    CAST,

    /** Action command sent from an MediaSession intent (a TV remote control)  */
    MEDIA_SESSION,

    /** Action command sent from an UI control (a button or a touch event)  */
    UI,
}
