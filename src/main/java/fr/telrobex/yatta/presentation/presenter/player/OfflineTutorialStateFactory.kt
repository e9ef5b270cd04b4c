/*
 * Invoking this object builds a new MutableLiveData for offline tutorial state, which starts
 * without any value.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object OfflineTutorialStateFactory : () -> MutableLiveData<OfflineTutorialState> {
    override fun invoke(): MutableLiveData<OfflineTutorialState> {
        return MutableLiveData<OfflineTutorialState>()
    }
}
