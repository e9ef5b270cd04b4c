package fr.telrobex.player.core.exception

/**
 * This class is used to define exception that's occurs when FtvPlayerCore trying to resume current video.
 *
 * @property error: The identified error.
 * @property startPosition: The position to start playback at.
 */
class FtvPlayerResumeException(
    val error: PlayerResumeError,
    val startPosition: Int
) :
    Exception("Error when FtvPlayerCore trying to resume current video. ${error.message} startPosition: $startPosition") {

    /**
     * Each message is embedded in the exception message, followed by the start position.
     */
    enum class PlayerResumeError(val message: String) {
        LiveCannotBeResumed(message = "Live video content cannot be resumed."),
        UnidentifiedError(message = "Unidentified error.")
    }
}
