/*
 * Two-valued state telling whether the offline tutorial is present or absent.
 */
package fr.telrobex.yatta.presentation.presenter.player

sealed class OfflineTutorialState {
    object Present : OfflineTutorialState()
    object Absent : OfflineTutorialState()
}
