/*
 * Shows a horizontal row of resumable videos whose items can be deleted. On each bind it injects a
 * fresh view model and observes its display-state LiveData, then asks it to fetch the playlist at
 * the section's link. Every emitted state is mapped onto loading, retry, empty or list visuals. A
 * delete tap is tracked, then handed to OnDeleteVideoListener, which must call back before the
 * view model deletes the video; the resulting Delete state removes the item from the adapter. The
 * fields section, link, titleSection and the stored observer carry state from one bind to later
 * clicks, retries and rebinds.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProxyResumableVideoComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyResumableVideoModule
import fr.telrobex.yatta.presentation.presenter.video.ResumableVideoViewModel
import fr.telrobex.yatta.presentation.presenter.video.VideosDisplayState
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.VideosWithDeleteAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

@StabilityInferred(parameters = 0)
class ProxyResumableVideosSectionViewHolder(
    private val view: View,
    private var listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    private val seeMoreClickListener: OnSeeMoreClickListener,
    private val onDeleteVideoListener: OnDeleteVideoListener,
    private val onSliderClick: ((Section, Content, Int) -> Unit)?
) : BaseSectionViewHolder(
    view,
    SectionType.SEEK_VIDEO,
    emptyContentListener,
    true
), BaseContentAdapter.OnItemClickListener<Video>, BaseContentAdapter.OnItemDeleteClickListener<Video> {

    /**
     * The holder itself receives item clicks, because the adapter is built with this.
     */
    private val videosAdapter = VideosWithDeleteAdapter(this, SectionType.SEEK_VIDEO)
    private var titleSection: String? = null
    /**
     * Set only by inject() in injectDependencies. Until the first bind it is uninitialized, so
     * onRetryClick or a delete tap before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: ResumableVideoViewModel
    private var link: String? = null
    private var section: Section? = null
    /**
     * Kept so the next bind can detach this observer from the previous view model's LiveData.
     */
    private var displayStateObserver: Observer<VideosDisplayState>? = null

    init {
        // Stable ids let RecyclerView match items by id when setContents or removeItem changes the
        // list.
        videosAdapter.setHasStableIds(true)
        setBaseContentAdapter(videosAdapter)
    }

    fun injectDependencies() {
        DaggerProxyResumableVideoComponent.builder()
            .trackingComponent((view.context.applicationContext as YattaApplication).trackingComponent)
            .proxyResumableVideoModule(ProxyResumableVideoModule(view.context as FragmentActivity))
            .build()
            .inject(this)
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        // The isInitialized guard skips the first bind, when there is no view model yet. The old
        // observer is removed before re-injection replaces viewModel; otherwise the old LiveData
        // would keep driving this holder alongside the new one.
        if (::viewModel.isInitialized) displayStateObserver?.let { viewModel.displayState.removeObserver(it) }
        // Injection must come before observeViewModel and fetchPlaylist, because both read
        // viewModel.
        injectDependencies()
        observeViewModel()
        this.section = section
        setSectionTitle(section.title)
        enableSeeMore()
        setAdapterDelegates(this)
        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
        titleSection = section.title
        link = section.link
        // The fetch result comes back only through the observer registered above.
        viewModel.fetchPlaylist(link)
    }

    override fun onItemClick(item: Video) {
        listener?.onContentClick(item, videosAdapter.getItemPosition(item), id, sectionType.name)
        section?.let { item?.let { it1 -> onSliderClick?.invoke(it, it1, videosAdapter.getItemPosition(item)) } }
    }

    override fun onItemDeleteClick(item: Video) {
        item?.let { video ->
            viewModel.trackDeleteVideo(video)
            // Tracking happens on every tap. The actual deletion runs only if the listener invokes
            // the trailing lambda, for example after the user confirms.
            onDeleteVideoListener.onDeleteVideo(
                video,
                videosAdapter.getItemPosition(video), sectionType
            ) {
                viewModel.deleteVideo(video)
            }
        }
    }

    override fun onClickMore() {
        // Does nothing until a bind has set titleSection.
        titleSection?.let { seeMoreClickListener.onSeeMoreClick(SectionType.SEEK_VIDEO, it) }
    }

    override fun onRetryClick(errorType: String) {
        // Retries with the link stored at the last bind, which may be null if the section had
        // none.
        viewModel.fetchPlaylist(link)
    }

    private fun observeViewModel() {
        val observer = Observer<VideosDisplayState> { displayState ->
                when (displayState) {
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
                        displayEmpty()
                    }
                    is VideosDisplayState.Success -> {
                        hideLoading()
                        hideRetry()
                        videosAdapter.setContents(displayState.videos)
                        // layoutManager and state are inherited, so the previous scroll offset is
                        // reapplied after new contents arrive.
                        restoreScrollPosition(layoutManager, state)
                        displaySlider()
                    }
                    is VideosDisplayState.Delete -> {
                        hideLoading()
                        videosAdapter.removeItem(displayState.deletedVideo)
                        // Removing the last video hides the whole row, for example going from 1
                        // item to 0.
                        if (videosAdapter.itemCount == 0) {
                            displayEmpty()
                        }
                    }
                    is VideosDisplayState.DeleteError -> {
                        hideLoading()
                        onDeleteVideoListener.onDeleteVideoError()
                    }
                }
            }
        displayStateObserver = observer
        // The context must implement LifecycleOwner. Updates stop when that owner is destroyed.
        viewModel.displayState.observe(view.context as LifecycleOwner, observer)
    }

    private fun displaySlider() {
        // The header and the list are always shown or hidden together.
        view.findViewById<ConstraintLayout>(R.id.view_section_header).visibility = View.VISIBLE
        view.findViewById<RecyclerView>(R.id.recyclerview_section).visibility = View.VISIBLE
    }

    private fun displayEmpty() {
        view.findViewById<ConstraintLayout>(R.id.view_section_header).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.recyclerview_section).visibility = View.GONE
    }

    /**
     * The parameter shadows the listener field; the holder passes itself here.
     */
    private fun setAdapterDelegates(listener: BaseContentAdapter.OnItemClickListener<Video>) {
        videosAdapter.setDelegates(
            listener = listener,
            viewMode = ViewMode.Custom,
            hideChannel = false,
            isImmersive = true
        )
    }
}
