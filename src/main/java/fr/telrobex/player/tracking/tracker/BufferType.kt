/*
 * Tells whether a BufferEvent reports buffering starting or ending.
 */
package fr.telrobex.player.tracking.tracker

enum class BufferType {
    START,
    END
}
