/*
 * Shared tracker constants: a pause timeout and a fallback label.
 */
package fr.telrobex.player.tracking.tracker

internal const val PAUSE_DURATION_BEFORE_SESSION_STOPPED_MS = 300_000L // 5 minutes

internal const val UNKNOWN = "unknown"
