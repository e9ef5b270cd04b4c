/*
 * Shows a list of DisplayableRegion items. Every view type inflates the same region layout and
 * wraps it in a RegionViewHolder that holds the click listener. Binding gives each holder the item
 * at its position in the items list kept by BaseContentAdapter, and setRegions replaces that list
 * through setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.region

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.RegionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

@StabilityInferred(parameters = 0)
class RegionSectionAdapter(
    private val listener: BaseContentAdapter.OnItemClickListener<DisplayableRegion>
) : BaseContentAdapter<DisplayableRegion>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_metropolitan_region, parent, false)
        return RegionViewHolder(view, listener)
    }

    /**
     * Both casts assume the holder was created by onCreateViewHolder above and the item is a
     * region. Anything else throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as RegionViewHolder).onBindViewHolder(items[position] as DisplayableRegion)
    }

    fun setRegions(regions: List<DisplayableRegion>) {
        setItems(regions)
    }
}
