/*
 * The three kinds a filter can be: channel, event or external.
 */
package fr.telrobex.yatta.presentation.presenter.channel

enum class EPGFilterType {
    CHANNEL, EVENT, EXTERNAL
}
