package fr.telrobex.player.tracking.tracker

/**
 * Type of seek action
 */
enum class SeekAction {
    // When a seek starts
    ON_START_SEEK,
    // When the seek has finished
    ON_END_SEEK,
    // When the user presses the backward button
    CLICK_BACKWARD,
    // When the user presses the forward button
    CLICK_FORWARD,
    // When the user goes backward with a gesture
    CLICK_BACKWARD_FROM_GESTURE,
    // When the user goes forward with a gesture
    CLICK_FORWARD_FROM_GESTURE
}
