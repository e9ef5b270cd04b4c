/*
 * Models a screen-wide refresh request, with a flag for pull-to-refresh that defaults to false.
 */
package fr.telrobex.yatta.presentation.common

sealed class ScreenEvent {
    data class Refresh(val isPullToRefresh: Boolean = false) : ScreenEvent()
}
