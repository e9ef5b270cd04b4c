/*
 * Shows an immersive composite page that builds the same Dagger composite module and
 * CompositeSectionsAdapter as CompositePageFragment. Beyond what ImmersivePageFragment does, it
 * adds no view-model observer of its own. newInstance puts the id, deeplink source and provenance
 * in the arguments bundle, which injectDependencies reads back by the same content-id key.
 */
package fr.telrobex.yatta.presentation.view.fragment.composite

import android.os.Bundle

import com.bumptech.glide.Glide

import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerCompositePageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageModule
import fr.telrobex.yatta.presentation.view.adapters.composite.CompositeSectionsAdapter
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

class ImmersiveCompositePageFragment : ImmersivePageFragment() {

    override fun injectDependencies() {
        DaggerCompositePageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .compositePageModule(CompositePageModule(
                    getStringFromBundle("extra.content.id"),
                deepLinkUrl,
                this))
            .build()
            .inject(this)
    }

    override fun getAdapter() = CompositeSectionsAdapter(
            this,
            this,
            true,
            Glide.with(this)
    )

    companion object {
        // Here provenance has no default, so callers must always pass it.
        fun newInstance(
                compositeId: String?,
                compositeName: String? = null,
                deeplinkUrl: String? = null,
                provenance: String
        ): ImmersiveCompositePageFragment {
            return ImmersiveCompositePageFragment().apply {
                // When a name is given it becomes both the title and the current page name; with a
                // null name neither is set here.
                compositeName?.let {
                    title = compositeName
                    currentPage = compositeName
                }
                arguments = Bundle().apply {
                    putString("extra.content.id", compositeId)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putString("extra.last.page", provenance)
                }
            }
        }
    }
}
