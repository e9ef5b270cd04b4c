/*
 * Enumerates two states, RESUMED and PAUSED, with no fields or methods.
 */
package fr.telrobex.player.core.state;

public enum ActivityState {
    RESUMED,
    PAUSED
}
