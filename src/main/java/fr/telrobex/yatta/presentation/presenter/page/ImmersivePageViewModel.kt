/*
 * Adds background and description state to a page view model for pages drawn over a full image.
 * Subclasses call buildPageState with a dynamic page. It resolves the logo and background through
 * extractBackgroundAndLogo, then posts a DescriptionState, and views observe both LiveData values.
 * Image choice reads the inherited isTablet flag at the time of the call.
 */
package fr.telrobex.yatta.presentation.presenter.page

import androidx.lifecycle.MutableLiveData

import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.internal.utils.getBestDimension
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer

import kotlinx.coroutines.CoroutineDispatcher

abstract class ImmersivePageViewModel(
    proxySectionTransformer: ProxySectionTransformer,
    dispatcher: CoroutineDispatcher,
    sendEventUseCase: SendEventUseCase
) : PageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    protected var marker: TrackingMarker? = null
    protected var label: String? = null

    val backgroundState = MutableLiveData<BackgroundState>()

    val descriptionState = MutableLiveData<DescriptionState>()

    /**
     * Posts Present only when both the logo and the background resolve. Null images, or either one
     * missing, posts Absent, so the view never gets one without the other.
     */
    protected fun extractBackgroundAndLogo(images: Images?) {
        if (images != null) {
            val logo = images.logo.getBestDimension(isTablet)
            val background = images.background.getBestDimension(isTablet)
            if (logo != null && background != null) {
                backgroundState.postValue(BackgroundState.Present(logo, background))
            } else {
                backgroundState.postValue(BackgroundState.Absent)
            }
        } else {
            backgroundState.postValue(BackgroundState.Absent)
        }
    }

    protected fun buildPageState(
        page: Page.DynamicPage?,
        extractLogoDescription: Boolean,
        extractSynopsis: Boolean
    ) {
        // A null page posts Absent here and then a DescriptionState with both fields null.
        extractBackgroundAndLogo(page?.background)
        // Each field is null when its flag is false, and the label is turned into a string.
        descriptionState.postValue(
            DescriptionState(
                logoDescription = if (extractLogoDescription) page?.label?.let { "$it" } else null,
                synopsis = if (extractSynopsis) page?.synopsis else null
            )
        )
    }
}
