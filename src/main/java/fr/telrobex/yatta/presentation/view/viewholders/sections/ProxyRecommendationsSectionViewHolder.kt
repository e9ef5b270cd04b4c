/*
 * Shows a row of recommendations by reusing the playlist section holder with the RECOMMENDATIONS
 * type and null for its fifth constructor argument. It adds its own dependency injection and a
 * click handler. Each tap is reported to the content listener, then forwarded to an optional
 * slider callback.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProxyRecommendationComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyRecommendationModule
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

@StabilityInferred(parameters = 0)
class ProxyRecommendationsSectionViewHolder(
    private val view: View,
    private val listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    isImmersive: Boolean,
    private val onSliderClick: ((Section, Content, Int) -> Unit)? = null
) : ProxyPlaylistSectionViewHolder(
    view, SectionType.RECOMMENDATIONS,
    listener,
    emptyContentListener,
    null,
    isImmersive
) {

    /**
     * Casts the context to FragmentActivity and the application context to YattaApplication. The
     * view must therefore come from a FragmentActivity of that application, or the casts throw
     * ClassCastException.
     */
    override fun injectDependencies() {
        DaggerProxyRecommendationComponent.builder()
            .trackingComponent((view.context.applicationContext as YattaApplication).trackingComponent)
            .proxyRecommendationModule(ProxyRecommendationModule(view.context as FragmentActivity))
            .build()
            .inject(this)
    }

    override fun onItemClick(item: Video) {
        // The two fixed strings tag the click as coming from recommendations, in place of the
        // section type name that other holders pass.
        listener?.onContentClick(
            item,
            videosAdapter.getItemPosition(item),
            id,
            "RECOMMENDATIONS",
            "recommandation"
        )
        // Only fires after a section has been bound (section non-null) and when onSliderClick was
        // supplied. The item's position is looked up in the adapter again.
        section?.let { item?.let { it1 -> onSliderClick?.invoke(it, it1, videosAdapter.getItemPosition(item)) } }
    }

}
