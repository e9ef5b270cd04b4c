/*
 * Holds the focused-item uuid that shows the partner header image.
 */
package fr.telrobex.androidtv.partner.presentation

const val PLAY_BUTTON_UUID = "playButtonUUID"
