/*
 * Lists a season page: the program itself as an info block at the top, followed by its contents.
 * setDelegates adds a season info renderer and a replay video renderer to the base delegate table.
 * getItemViewType sends the program entry to that info renderer, and setContents always puts the
 * program first.
 */
package fr.telrobex.yatta.presentation.view.adapters

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.SeasonInfoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

class SeasonSectionAdapter : BaseContentAdapter<ContentViewType>() {

    companion object;

    override fun setDelegates(listener: OnItemClickListener<ContentViewType>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        val isGrid = viewMode == ViewMode.Grid
        // The info renderer is added whatever the listener is, so the program row can be drawn
        // even without click handling.
        adapters[ViewType.PROGRAM_INFO.ordinal] = (SeasonInfoDelegateAdapter(isGrid) as DelegateAdapter<ContentViewType>)
        // The declared type is already OnItemClickListener, so this check only fails for null; the
        // Video type argument in the cast is unchecked at runtime.
        if (listener is OnItemClickListener<*>) {
            adapters[ViewType.REPLAY.ordinal] = (VideoDelegateAdapter(listener as OnItemClickListener<Video>, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>)
        }
    }

    // The program entry at the top of the list is shown as the season info block
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // Every position whose base type is CONTENT_IN_PLAYLIST maps to PROGRAM_INFO, not only
        // position 0.
        return if (type == ViewType.CONTENT_IN_PLAYLIST.ordinal) {
            ViewType.PROGRAM_INFO.ordinal
        } else {
            type
        }
    }

    fun setContents(program: Program, contents: List<ContentViewType>) {
        val items = ArrayList<ContentViewType>()
        // this.items is the adapter's own list and is emptied here; the local items of the same
        // name is a separate list that is built and then passed to setItems.
        this.items.clear()
        // Inserting at index 0 of an empty list places the program first, so two contents c1 and
        // c2 give [program, c1, c2].
        items.add(0, program)
        items.addAll(contents)
        super.setItems(items)
    }
}
