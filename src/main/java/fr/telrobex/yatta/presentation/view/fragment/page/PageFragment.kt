/*
 * An abstract fragment that shows a page of sections in a RecyclerView and switches a ViewFlipper
 * between its loading, error and content children as PageViewModel's display state changes.
 * Subclasses supply injectDependencies, which must set viewModel before onCreate reads it, and
 * getAdapter, which onViewCreated calls after the views are bound and observation has started. A
 * Success state sets the toolbar title, gives the sections to the adapter, stores the page path
 * used by see-more navigation and then calls onPageReady. The retry button and swipe-to-refresh
 * both call fetchPage again.
 */
package fr.telrobex.yatta.presentation.view.fragment.page

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.page.PageDisplayState
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment

@StabilityInferred(parameters = 0)
abstract class PageFragment(private val presenter: Presenter? = null): BaseFragment(),
    OnItemContentClickListener, OnSeeMoreClickListener {

    override fun getPresenter(): Presenter? = presenter

    /**
     * Assigned by the subclass in injectDependencies; onCreate touches it right after that call,
     * so leaving it unset fails there.
     */
    lateinit var viewModel: PageViewModel

    private lateinit var adapter: SectionsAdapter

    private lateinit var retryButton: AppCompatButton
    private lateinit var viewFlipper: ViewFlipper
    protected lateinit var recyclerView: RecyclerView

    private var swipeContainer: SwipeRefreshLayout? = null
    private var toolbar: Toolbar? = null
    private var toolbarTextView: TextView? = null
    /**
     * Sent as pageProvenance with every content click, so it stays empty unless a subclass or
     * caller sets it.
     */
    var currentPage: String = ""
    /**
     * Stays empty until the first Success state, so a see-more click before that opens
     * ContentPageFragment with an empty path.
     */
    private var pagePath: String = ""

    open fun initView(view: View) {
        viewFlipper = view.findViewById(R.id.viewFlipper)
        recyclerView = view.findViewById(R.id.recyclerview_page)
        retryButton = view.findViewById(R.id.button_retry)
        swipeContainer = view.findViewById(R.id.swipeContainer)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTextView = view.findViewById(R.id.textview_toolbar_title)
    }

    /**
     * One switch drives both whether an options menu is requested and whether setupToolbar shows
     * or hides the toolbar.
     */
    protected open fun isToolbarDisplayed() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the next two lines, since both rely on what the subclass injects.
        injectDependencies()
        setHasOptionsMenu(isToolbarDisplayed())
        viewModel.isTablet = requireContext().isTablet()
    }

    abstract fun injectDependencies()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        adapter = getAdapter()
        setupRecyclerView(adapter, recyclerView, true)
        setupToolbar(title)

        retryButton.setOnClickListener { viewModel.fetchPage() }
        swipeContainer?.setOnRefreshListener { viewModel.fetchPage() }
    }

    open fun onPageReady() = Unit

    abstract fun getAdapter(): SectionsAdapter

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onPause() {
        // Saves the scroll position so that a later renderSections can restore it.
        storeRecyclerViewState(recyclerView)
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached here and the old RecyclerView is
        // released.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        invalidateRecyclerViewContentsAndLayouts()
    }

    fun getSectionAdapter() = adapter

    // region Click
    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored: nothing is reported to the view model and no navigation
        // happens.
        content?.let {
            viewModel.notifyClick(it, contentPosition, playlistName, zoneProvenance)

            // A null playlistType is passed on as an empty sliderType.
            processClick(
                item = it,
                pageProvenance = currentPage,
                sliderType = playlistType.orEmpty(),
                position = contentPosition
            )
        }
    }

    /**
     * The page type is VIDEO for SEEK_VIDEO or BOOKMARK_VIDEO, and PROGRAM for any other type,
     * such as a program slider.
     */
    override fun onSeeMoreClick(videoSectionType: SectionType, sliderTitle: String?, seeMoreUrl: String?) {
        (activity as MainActivity?)?.replaceFragment(
            fragment = ContentPageFragment.newInstance(
                path = pagePath,
                contentType = if (isVideoContent(videoSectionType)) ContentPageType.VIDEO else ContentPageType.PROGRAM,
                originTitle = title,
                provenance = lastPage
            ),
            addToBackStack = true
        )
    }

    // endregion

    // region Observers

    open fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner) { displayState ->
            when (displayState) {
                is PageDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is PageDisplayState.Error -> {
                    viewFlipper.setState(StateChild.ERROR)
                    // Stops the refresh spinner, so a failed pull-to-refresh does not keep
                    // spinning.
                    swipeContainer?.isRefreshing = false
                }
                is PageDisplayState.Success -> {
                    viewFlipper.setState(StateChild.CONTENT)
                    setupToolbar(displayState.pageName)
                    renderSections(displayState.sections)
                    setPagePath(displayState.path)
                    // Visibility is reported only for a load that did not come from
                    // pull-to-refresh, and the spinner is cleared afterwards; with no
                    // swipeContainer in the layout, notifyVisibility is never called.
                    swipeContainer?.run {
                        if (!isRefreshing) viewModel.notifyVisibility()
                        isRefreshing = false
                    }
                    viewModel.setTemplatePge(displayState.markerPiano, deepLinkUrl)
                    onPageReady()
                }
            }
        }
    }

    open fun renderSections(sections: Collection<Section>) {
        adapter.setSections(sections)
        // Scroll state is restored only after an ordinary load. A refresh keeps the list where it
        // is, and if swipeContainer is null the comparison is null == false, which is false, so
        // nothing is restored.
        if (swipeContainer?.isRefreshing == false) {
            restoreCurrentRecyclerViewState(recyclerView.layoutManager)
        }
    }

    protected fun setupToolbar(title: String) {
        // The title is stored even when the toolbar is hidden or absent, because see-more
        // navigation sends it on as originTitle.
        this.title = title
        toolbar?.run {
            if (isToolbarDisplayed()) {
                visibility = View.VISIBLE
                setupToolbar(this, title, true, toolbarTextView)
            } else {
                visibility = View.GONE
            }
        }
    }

    // endregion

    private fun setPagePath(path: String) {
        pagePath = path
    }

    private fun invalidateRecyclerViewContentsAndLayouts() {
        // Re-attaches the same adapter without recycling the existing views, then re-applies the
        // layout setup and rebinds every item so that rows are laid out again for the new
        // configuration.
        recyclerView.swapAdapter(adapter, false)
        setupRecyclerView(adapter, recyclerView, true)
        adapter.notifyDataSetChanged()
    }

    private fun isVideoContent(videoSectionType: SectionType): Boolean =
        videoSectionType == SectionType.SEEK_VIDEO || videoSectionType == SectionType.BOOKMARK_VIDEO
}
