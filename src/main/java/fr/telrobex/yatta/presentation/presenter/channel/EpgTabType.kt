/*
 * Enumerates the two EPG tab kinds, CHANNEL and EVENT.
 */
package fr.telrobex.yatta.presentation.presenter.channel

enum class EpgTabType {
    CHANNEL,
    EVENT
}
