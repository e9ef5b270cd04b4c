package fr.telrobex.yatta.presentation.presenter.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.launch

class LoginViewModel(
    private val cmpWrapper: CmpWrapper,
    private val userInfoRepository: UserInfoRepository,
    private val airshipWrapper: UAirshipWrapper,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val ioDispatcher = dispatcherProvider.io

    /**
     * This method is used to set the public id on the CMP and login to Urban Airship.
     * If the CMP is set to opt out of AT Internet consent, the Urban Airship login is skipped.
     */
    fun setPublicId() {
        // Tied to viewModelScope, so the lookup is cancelled once the view model is cleared.
        viewModelScope.launch(ioDispatcher) {
            val userInfo = userInfoRepository.getUserInfo()

            // With no public id, neither the CMP nor Airship is touched.
            userInfo.publicId?.let {
                cmpWrapper.setPublicId(it)
                // The CMP always receives the id; only the Airship login depends on consent.
                if(!cmpWrapper.isATInternetOptOutConsent() ) {
                    airshipWrapper.onLogin(it)
                }
            }
        }
    }
}
