/*
 * Hides the offline tutorial by setting the view model's offlineTutorialState value to Absent
 * whenever invoked.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.presentation.presenter.player.OfflineTutorialState

internal class OfflineTutorialAbsentAction(private val fragment: PlayerPageFragment) {

    operator fun invoke() {
        fragment.viewModel.offlineTutorialState.value = OfflineTutorialState.Absent
    }
}
