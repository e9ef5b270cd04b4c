/*
 * Base for horizontal playlist rows whose videos are fetched through a PlaylistViewModel rather
 * than carried by the Section. Each subclass supplies injectDependencies, which must initialize
 * viewModel before observeViewModel runs, because onBindViewHolder calls them in that order. The
 * bind then ends by requesting the playlist for the section link. The observer turns each
 * VideosDisplayState into loading, retry, hidden-section or filled-adapter views, and a retry
 * calls fetchPlaylist again with the stored link. Video taps come back from VideosAdapter through
 * onItemClick, and see-more taps are forwarded under the SEEK_VIDEO type.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.video.PlaylistViewModel
import fr.telrobex.yatta.presentation.presenter.video.VideosDisplayState
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.VideosAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

sealed class ProxyPlaylistSectionViewHolder
constructor(
    private val view: View,
    type: SectionType,
    private var listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    private var seeMoreClickListener: OnSeeMoreClickListener?,
    private val isImmersive: Boolean
) :
    BaseSectionViewHolder(view, type, emptyContentListener, isImmersive),
    BaseContentAdapter.OnItemClickListener<Video> {

    var section: Section? = null
        private set
    private var link: String? = null
    private var titleSection: String? = null
    internal lateinit var viewModel: PlaylistViewModel
    // The view model and observer from the previous bind are kept so they can be detached when a
    // recycled holder is bound again and injection may hand it a different view model.
    private var observedViewModel: PlaylistViewModel? = null
    private var stateObserver: Observer<VideosDisplayState>? = null
    // Stable IDs are turned on before init attaches the adapter; RecyclerView rejects this change
    // once the adapter has registered observers.
    val videosAdapter = VideosAdapter().apply { setHasStableIds(true) }

    init {
        setBaseContentAdapter(videosAdapter)
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        injectDependencies()
        observeViewModel()
        this.section = section
        // The see-more control is only enabled when a listener exists to receive the click.
        if (seeMoreClickListener != null) enableSeeMore()
        setAdapterDelegates(this)
        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
        setSectionTitle(section.title)
        titleSection = section.title
        this.link = section.link
        // The fetch comes last, so the observer registered above is already in place for the
        // Loading and later states.
        viewModel.fetchPlaylist(link)
    }

    abstract fun injectDependencies()

    override fun onItemClick(item: Video) {
        listener?.onContentClick(item, videosAdapter.getItemPosition(item), id)
    }

    override fun onClickMore() {
        // Nothing is sent before a title has been bound.
        titleSection?.let { seeMoreClickListener?.onSeeMoreClick(SectionType.SEEK_VIDEO, it) }
    }

    override fun onRetryClick(errorType: String) {
        viewModel.fetchPlaylist(link)
    }

    private fun observeViewModel() {
        // Without this removal, each rebind would add another observer and every state would be
        // applied more than once.
        stateObserver?.let { observedViewModel?.displayState?.removeObserver(it) }
        val observer = Observer<VideosDisplayState> { state ->
            when (state) {
                is VideosDisplayState.Loading -> {
                    showLoading()
                    hideRetry()
                }
                is VideosDisplayState.Error -> {
                    hideLoading()
                    showError("SECTION_ERROR")
                }
                is VideosDisplayState.Empty -> {
                    hideLoading()
                    view.findViewById<ConstraintLayout>(R.id.view_section_header)
                        .visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.recyclerview_section).visibility =
                        View.GONE
                }
                is VideosDisplayState.Success -> {
                    hideLoading()
                    hideRetry()
                    videosAdapter.setContents(state.videos)
                    restoreScrollPosition(layoutManager, this@ProxyPlaylistSectionViewHolder.state)
                }
                // Playlists offer no deletion.
                is VideosDisplayState.Delete, VideosDisplayState.DeleteError -> Unit
            }
        }
        stateObserver = observer
        observedViewModel = viewModel
        // The view's context must be a LifecycleOwner such as an activity, or this cast throws
        // ClassCastException; LiveData stops delivering to the observer once that owner is
        // destroyed.
        viewModel.displayState.observe(view.context as LifecycleOwner, observer)
    }

    private fun setAdapterDelegates(listener: BaseContentAdapter.OnItemClickListener<Video>) {
        videosAdapter.setDelegates(listener, ViewMode.List, hideChannel = false, isImmersive = isImmersive)
    }
}
