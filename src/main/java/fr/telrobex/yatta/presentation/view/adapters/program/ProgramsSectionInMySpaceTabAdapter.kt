/*
 * Lists programs in a My Space tab section and can place a no-data row at the top. setDelegates
 * stores the content view type and registers a program delegate. When a listener is given, it also
 * registers a no-data delegate keyed by that type's view type ordinal. displayNoData then inserts
 * the stored content view type as the first item.
 */
package fr.telrobex.yatta.presentation.view.adapters.program

import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.adapters.delegate.NoDataDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ProgramDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class ProgramsSectionInMySpaceTabAdapter : BaseContentAdapter<Program>() {

	/**
	 * Null until setDelegates runs, and while it is null displayNoData does nothing.
	 */
	private var contentViewType: ContentViewType? = null

	fun setDelegates(contentViewType: ContentViewType, listener: OnItemClickListener<Program>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
		super.setDelegates(listener, viewMode, hideChannel, isImmersive)
		this.contentViewType = contentViewType
		adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, ProgramDelegateAdapter(listener, viewMode, hideChannel, isImmersive))
		// Without a listener, no no-data delegate is registered for the content view type.
		if (listener != null) {
			adapters.put(contentViewType.viewType.ordinal,
                NoDataDelegateAdapter(contentViewType.viewType.ordinal, (listener as BaseContentAdapter.OnItemClickListener<ContentViewType>?), viewMode,
                                      hideChannel, isImmersive
                )
			)
		}
	}

    fun setProgramCollection(programCollection: Collection<Program>) {
        setItems(programCollection)
    }

	fun displayNoData() {
		if (contentViewType != null) {
			// Inserted at index 0, so it shows above any programs, and each call adds one more
			// entry.
			addItem(0, contentViewType!!)
		}
	}
}
