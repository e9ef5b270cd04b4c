/*
 * Runs the recommendations row, a horizontal list of videos fetched through a
 * RecommendationViewModel in which each video can be deleted. Every bind detaches the previous
 * observer, injects a fresh view model through Dagger, observes it and then requests the list for
 * the section link, and that call order must hold. Video taps go both to the content click
 * listener and to the optional slider callback. Delete taps go to OnDeleteVideoListener, which is
 * given the deletion to run. The view model then reports the result as a Delete or DeleteError
 * state, which removes the item or signals the failure.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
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
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProxyRecommendationComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyRecommendationModule
import fr.telrobex.yatta.presentation.presenter.video.RecommendationViewModel
import fr.telrobex.yatta.presentation.presenter.video.VideosDisplayState
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.VideosWithDeleteAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

/**
 * Class encapsulating logic of proxy section
 */
class ProxyRecommendationsSectionAndDeleteViewHolder(
    private val view: View,
    private var listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    isImmersive: Boolean,
    private val onDeleteVideoListener: OnDeleteVideoListener? = null,
    private val onSliderClick: ((Section, Content, Int) -> Unit)? = null
) : BaseSectionViewHolder(view, SectionType.RECOMMENDATIONS, emptyContentListener, isImmersive),
    BaseContentAdapter.OnItemClickListener<Video>,
    BaseContentAdapter.OnItemDeleteClickListener<Video> {

    private var section: Section? = null
    private var link: String? = null
    private var titleSection: String? = null
    /**
     * Set by the Dagger component in injectDependencies; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RecommendationViewModel
    private var displayStateObserver: Observer<VideosDisplayState>? = null
    private val videosAdapter =
        VideosWithDeleteAdapter(this, SectionType.RECOMMENDATIONS).apply { setHasStableIds(true) }

    init {
        setBaseContentAdapter(videosAdapter)
    }

    fun injectDependencies() {
        // Requires the application to be a YattaApplication and the view's context to be a
        // FragmentActivity; each call builds a new component and reassigns viewModel.
        DaggerProxyRecommendationComponent.builder()
            .trackingComponent((view.context.applicationContext as YattaApplication).trackingComponent)
            .proxyRecommendationModule(ProxyRecommendationModule(view.context as FragmentActivity))
            .build()
            .inject(this)
    }

    /**
     * Left empty because see-more is disabled on every bind.
     */
    public override fun onClickMore() {
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        // This must run before injection replaces viewModel, or the old view model keeps the old
        // observer. On the first bind no observer is stored yet, so the lateinit view model is not
        // read here.
        displayStateObserver?.let { viewModel.displayState.removeObserver(it) }
        injectDependencies()
        observeViewModel()
        this.section = section
        setSectionTitle(section.title)
        disableSeeMore()
        setAdapterDelegates(this)
        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
        titleSection = section.title
        this.link = section.link
        viewModel.fetchPlaylist(link)
    }

    override fun onItemClick(item: Video) {
        listener?.onContentClick(
            item,
            videosAdapter.getItemPosition(item),
            id,
            "RECOMMENDATIONS",
            "recommandation"
        )
        // The slider callback only fires once a section has been bound, and it receives the same
        // position as the click listener.
        if (item != null && section != null) {
            onSliderClick?.invoke(section!!, item, videosAdapter.getItemPosition(item))
        }
    }

    override fun onRetryClick(errorType: String) {
        viewModel.fetchPlaylist(link)
    }

    override fun onItemDeleteClick(item: Video) {
        // The listener decides whether to delete: the view model deletes the video only when the
        // listener calls the supplied lambda, and with no listener nothing is deleted.
        item?.let {
            onDeleteVideoListener?.onDeleteVideo(it, videosAdapter.getItemPosition(it), sectionType) {
                viewModel.deleteVideo(it)
            }
        }
    }

    private fun observeViewModel() {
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
                    displayEmpty()
                }
                is VideosDisplayState.Success -> {
                    hideLoading()
                    hideRetry()
                    videosAdapter.setContents(state.videos)
                    // displaySlider undoes an earlier Empty state, since this holder may be
                    // recycled from a row that was hidden.
                    restoreScrollPosition(layoutManager, this@ProxyRecommendationsSectionAndDeleteViewHolder.state)
                    displaySlider()
                }
                is VideosDisplayState.Delete -> {
                    hideLoading()
                    videosAdapter.removeItem(state.deletedVideo)
                    // Removing the last video hides the header and the list, the same way an Empty
                    // state does.
                    if (videosAdapter.itemCount == 0) {
                        displayEmpty()
                    }
                }
                is VideosDisplayState.DeleteError -> {
                    hideLoading()
                    // The video stays in the adapter; only the listener is told about the failure.
                    onDeleteVideoListener?.onDeleteVideoError()
                }
            }
        }
        displayStateObserver = observer
        viewModel.displayState.observe(view.context as LifecycleOwner, observer)
    }

    private fun displaySlider() {
        (view.findViewById<ConstraintLayout>(R.id.view_section_header)).visibility = View.VISIBLE
        view.findViewById<RecyclerView>(R.id.recyclerview_section).visibility = View.VISIBLE
    }

    private fun displayEmpty() {
        (view.findViewById<ConstraintLayout>(R.id.view_section_header)).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.recyclerview_section).visibility = View.GONE
    }

    private fun setAdapterDelegates(listener: BaseContentAdapter.OnItemClickListener<Video>) {
        // Delegates here always use the Custom view mode and the immersive layout, whatever
        // isImmersive the holder was built with.
        videosAdapter.setDelegates(listener, ViewMode.Custom, hideChannel = false, isImmersive = true)
    }
}
