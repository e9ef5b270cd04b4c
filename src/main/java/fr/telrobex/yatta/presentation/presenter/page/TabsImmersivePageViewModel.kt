/*
 * Holds background state for tabbed pages shown over a full image. postBackgroundAndLogo picks
 * logo and background sizes with FtvUtils.isTablet() rather than a stored flag. It posts Present
 * only when both exist, and Absent otherwise.
 */
package fr.telrobex.yatta.presentation.presenter.page

import androidx.lifecycle.MutableLiveData

import fr.telrobex.common.domain.Images
import fr.telrobex.yatta.domain.internal.utils.getBestDimension
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase
import fr.telrobex.yatta.presentation.view.common.FtvUtils

import kotlinx.coroutines.CoroutineDispatcher

abstract class TabsImmersivePageViewModel(
    tabsUseCase: TabsUseCase,
    dispatcher: CoroutineDispatcher
) : TabsPageViewModel(tabsUseCase, dispatcher) {

    val backgroundState = MutableLiveData<BackgroundState>()

    fun postBackgroundAndLogo(images: Images?) {
        // A null images argument skips the size lookup and posts Absent directly.
        if (images != null) {
            val logo = images.logo.getBestDimension(FtvUtils.isTablet())
            val background = images.background.getBestDimension(FtvUtils.isTablet())
            if (logo != null && background != null) {
                backgroundState.postValue(BackgroundState.Present(logo, background))
            } else {
                backgroundState.postValue(BackgroundState.Absent)
            }
        } else {
            backgroundState.postValue(BackgroundState.Absent)
        }
    }
}
