/*
 * Builds a region page on PageFragment: newInstance writes the region id, location, deep link and
 * previous page into the arguments, and injectDependencies reads the id and location back under
 * the same keys to configure the Dagger graph that injects this fragment. Sections are drawn by a
 * RegionSectionsAdapter loading images through Glide tied to this fragment.
 */
package fr.telrobex.yatta.presentation.view.fragment.region

import android.os.Bundle

import com.bumptech.glide.Glide

import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerRegionPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.RegionPageModule
import fr.telrobex.yatta.presentation.view.adapters.region.RegionSectionsAdapter
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment

class RegionPageFragment : PageFragment() {

    override fun getAdapter(): RegionSectionsAdapter = RegionSectionsAdapter(this, this, Glide.with(this))

    override fun injectDependencies() {
        // Requires the fragment to be attached to an activity whose application is a
        // YattaApplication, or requireActivity or the cast throws; the bundle keys must match
        // those written in newInstance.
        DaggerRegionPageComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .regionPageModule(RegionPageModule(
                        getStringFromBundle("extra.content.id"),
                        getStringFromBundle("extra.content.location"),
                        deepLinkUrl,
                        this
                ))
                .build()
                .inject(this)
    }

    companion object {

        fun newInstance(regionId: String, regionLocation: RegionLocation, regionName: String?, provenance: String = "", deeplinkUrl: String? = null): RegionPageFragment =
                RegionPageFragment().apply {
                    // A null name leaves currentPage and title at whatever values PageFragment
                    // gives them.
                    regionName?.let {
                        currentPage = it
                        title = it
                    }
                    arguments = Bundle().apply {
                        putString("extra.content.id", regionId)
                        // Stored as the enum constant's name, not the enum itself.
                        putString("extra.content.location", regionLocation.name)
                        putString("extra.source.deeplink", deeplinkUrl)
                        putString("extra.last.page", provenance)
                    }
                }

    }

}
