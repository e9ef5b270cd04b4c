/*
 * Shows a horizontal row of regions taken from a section's contents. The adapter is configured
 * once in init, in List mode with a horizontal layout. Each bind sets the title and hands the
 * adapter only the DisplayableRegion entries. Region taps go to the content listener with the
 * item's position and the holder id.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.region.RegionSectionAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

@StabilityInferred(parameters = 0)
class RegionSectionViewHolder(
    view: View,
    private val listener: OnItemContentClickListener?
) : BaseSectionViewHolder(view, SectionType.REGIONS, null, true),
    BaseContentAdapter.OnItemClickListener<DisplayableRegion> {

    private val adapter = RegionSectionAdapter(this)

    init {
        adapter.setDelegates(
            listener = this,
            viewMode = ViewMode.List,
            hideChannel = false,
            isImmersive = true
        )
        setBaseContentAdapter(adapter)
        // Layout and adapter are attached only when recyclerView is non-null.
        recyclerView?.let {
            setupRecyclerView(
                recyclerView = it,
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
                adapter = adapter
            )
        }
    }

    override fun onItemClick(item: DisplayableRegion) {
        listener?.onContentClick(item, adapter.getItemPosition(item), id)
    }

    override fun onRetryClick(errorType: String) {
        // Retry does nothing, since this holder fetches nothing and its regions come only from the
        // bound section.
        NO_OP
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        section.run {
            setSectionTitle(title)
            // Null contents leave the previous regions in the adapter. Other types are dropped, so
            // 3 contents holding 2 regions yield 2 items.
            contents?.let { adapter.setRegions(it.filterIsInstance<DisplayableRegion>()) }
        }
    }
}
