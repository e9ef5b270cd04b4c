/*
 * Invoking this object creates a new MutableLiveData for download action state, which stays empty
 * until it is first set.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

internal object UserActionDownloadStateFactory : () -> MutableLiveData<UserActionDownloadState> {
    override fun invoke(): MutableLiveData<UserActionDownloadState> {
        return MutableLiveData()
    }
}
