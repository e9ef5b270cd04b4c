package fr.telrobex.player.core.state

/**
 * Where timeshifted playback sits relative to the current live program.
 */
enum class TimeshiftState {
    LIVE,                // Playing the current live program
    CURRENT_PROGRAM,     // Playing a part of the current live program
    BEFORE_PROGRAM       // Playing a program before the current live program
}
