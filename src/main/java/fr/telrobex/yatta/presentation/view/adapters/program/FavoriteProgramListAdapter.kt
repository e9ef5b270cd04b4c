/*
 * Lists favourite programs through the base content adapter's delegate system and adds a favourite
 * program delegate for the in-playlist view type. setProgramCollection hands the collection
 * straight to the base setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.program

import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.delegate.FavoriteProgramDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType

open class FavoriteProgramListAdapter : BaseContentAdapter<ContentNotVideo>() {

	override fun setDelegates(listener: OnItemClickListener<ContentNotVideo>?,
							  viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
		super.setDelegates(listener, viewMode, hideChannel, isImmersive)
		// Put after the base delegates, so this delegate takes the CONTENT_IN_PLAYLIST key even if
		// the base put one there.
		adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal,
                     FavoriteProgramDelegateAdapter(
                         listener,
                         viewMode,
                         hideChannel,
                         isImmersive
                     )
        )
	}

    fun setProgramCollection(programCollection: Collection<ContentNotVideo>) {
        setItems(programCollection)
    }
}
