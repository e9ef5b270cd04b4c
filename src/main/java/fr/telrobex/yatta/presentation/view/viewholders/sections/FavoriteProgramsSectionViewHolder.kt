/*
 * Shows a section of favourite programs as a horizontal list and fills it from an injected view
 * model. Construction injects the view model, sets up the adapter and recycler view, and starts
 * observing the view model's display state. Each bind stores the section, fetches its programs and
 * sends tracking on the home screen; the result comes back through the observer as a loading,
 * error, empty or success state. Item, header and "more" clicks go out to the listeners passed in.
 * Retry asks the view model to fetch again.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerFavoriteProgramsInHomeTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.FavoriteProgramsInHomeTabModule
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabDisplayState
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.program.FavoriteProgramListAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import javax.inject.Inject

class FavoriteProgramsSectionViewHolder(
    private val view: View,
    private val listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    private val seeMoreClickListener: OnSeeMoreClickListener,
    private val isImmersive: Boolean = true,
    private val isHome: Boolean = false,
    private val onSliderClick: ((section: Section?, content: Content?, position: Int) -> Unit)? = null,
) : BaseSectionViewHolder(view, SectionType.BOOKMARK_PROGRAM, emptyContentListener, isImmersive),
    BaseContentAdapter.OnItemClickListener<ContentNotVideo> {

    /**
     * Set by injectDependencies during construction, so it must run before anything in init reads
     * the view model.
     */
    @Inject
    internal lateinit var viewModel: FavoriteProgramsInHomeTabViewModel
    private val programAdapter = FavoriteProgramListAdapter()
    /**
     * Set only in onBindViewHolder. A home item click or a header or "more" click before the first
     * bind throws because the property is not initialized.
     */
    private lateinit var section: Section
    private lateinit var title: String

    init {
        injectDependencies()
        // RecyclerView refuses to change stable ids once the adapter has observers, so this must
        // come before the adapter is attached below.
        programAdapter.setHasStableIds(true)
        setBaseContentAdapter(programAdapter)
        observeViewModel()
        enableSeeMore()
        setAdapterDelegates()
        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder(sectionType.toString())
        this.section = section
        // Falls back to an empty string so the see-more callback always gets a value. The header
        // text is only set when the title is non-null, so a null title leaves the header
        // unchanged.
        this.title = section.title?:""
        section.title?.let { setSectionTitle(it) }
        // Results arrive later through the display state observer, not as a return value.
        viewModel.fetchPlaylist(section)
        if (isHome) {
            viewModel.sendFavoriteProgramsTracking()
        }
    }

    override fun onItemClick(item: ContentNotVideo) {
        // Tracking and the slider callback need a label. The content listener below is called
        // whether or not a label exists.
        if (isHome && item?.label != null) {
            viewModel.sendProgramClickTracking(item.label!!)
            onSliderClick?.invoke(section, item, programAdapter.getItemPosition(item))
        }
        listener?.onContentClick(item, programAdapter.getItemPosition(item), id, sectionType.name)
    }

    override fun onHeaderClick() {
        super.onHeaderClick()
        seeMoreClickListener.onSeeMoreClick(sectionType, title)
    }

    override fun onClickMore() {
        super.onClickMore()
        seeMoreClickListener.onSeeMoreClick(sectionType, title)
    }

    override fun onRetryClick(errorType: String) {
        // Retries the same way whatever errorType is passed.
        viewModel.retry()
    }

    private fun injectDependencies() {
        // Needs an application context of type YattaApplication and a view context that is a
        // FragmentActivity; any other context fails the cast.
        DaggerFavoriteProgramsInHomeTabComponent
            .builder()
            .trackingComponent((view.context.applicationContext as YattaApplication).trackingComponent)
            .favoriteProgramsInHomeTabModule(FavoriteProgramsInHomeTabModule(view.context as FragmentActivity))
            .build()
            .inject(this)
    }

    private fun observeViewModel() {
        // The owner is the activity; the observer is removed while this holder's view is
        // detached from the window and added again when it is attached.
        val owner = view.context as LifecycleOwner
        val displayStateObserver = Observer<FavoriteProgramsInHomeTabDisplayState> { displayState ->
            when (displayState) {
                is FavoriteProgramsInHomeTabDisplayState.Loading -> {
                    showLoading()
                    hideRetry()
                }
                is FavoriteProgramsInHomeTabDisplayState.Error -> {
                    hideLoading()
                    showError("SECTION_ERROR")
               }
                is FavoriteProgramsInHomeTabDisplayState.Empty -> {
                    // Posted to the view's queue, so adapterPosition is read when the runnable
                    // runs, not when the state arrives.
                    view.post { hideEmptyContentListener?.onEmptyContent(adapterPosition) }
                }
                is FavoriteProgramsInHomeTabDisplayState.Success -> {
                    hideLoading()
                    hideRetry()
                    programAdapter.setProgramCollection(displayState.programs)
                    // Restores the saved scroll offset after the new list is set, so the row does
                    // not jump back to the start.
                    restoreScrollPosition(layoutManager, state)
                }
            }
        }
        // Calling observe again with the same observer and owner does nothing. After removal on
        // detach, observing again gives the latest state to the holder once more.
        viewModel.displayState.observe(owner, displayStateObserver)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel.displayState.observe(owner, displayStateObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel.displayState.removeObserver(displayStateObserver)
            }
        })
    }

    private fun setAdapterDelegates() {
        // Passes false for hiding the channel, so channel info stays shown in this list.
        programAdapter.setDelegates(this, ViewMode.List, false, isImmersive)
    }

}
