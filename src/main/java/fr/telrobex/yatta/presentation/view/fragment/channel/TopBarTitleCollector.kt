package fr.telrobex.yatta.presentation.view.fragment.channel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class to monitor the scroll state of the Channel page.  
 * Detect if the user passed the top decoration (diffusion card) to show the TopBar.
 */
internal class TopBarTitleCollector(private val model: ChannelViewModel) : FlowCollector<Boolean> {
    /**
     * True once the first list item is no longer the first visible one; passed to the model
     * unchanged.
     */
    override suspend fun emit(parentIsScrolled: Boolean) = model.updateTopBarTitleVisibility(parentIsScrolled)
}
