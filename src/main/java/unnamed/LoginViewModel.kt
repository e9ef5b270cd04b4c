/*
 * Copies the form-state hint from the user repository into cmpWrapper as a public id. It also goes
 * to airshipWrapper only when cmpWrapper still reports none.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoginViewModel(
    private val cmpWrapper: CmpWrapper,
    private val userInfoRepository: UserRepository,
    private val airshipWrapper: AirshipWrapper,
) : ViewModel() {
    fun setPublicId() {
        viewModelScope.launch {
            val payerId = userInfoRepository.getFormState().hint
            // A null hint skips both wrappers.
            if (payerId != null) {
                cmpWrapper.setPublicId(payerId)
                if (!cmpWrapper.hasPublicId()) airshipWrapper.setPublicId(payerId)
            }
        }
    }
}
