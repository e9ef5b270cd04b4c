/*
 * Shows one page of content items as a grid, for the path and page type stored in the fragment
 * arguments. In onCreate, a Dagger component built from those arguments injects the view model.
 * The view is then inflated and the shared adapter is configured. onViewCreated observes
 * displayState, sends any tracking event and starts fetchContent. Each state switches the
 * ViewFlipper's visible child. On success, the adapter gets the items, the toolbar gets the page
 * label, and an end-of-scroll listener calling loadMore is attached while a next page exists.
 * Clicks on Content items are reported to the view model and then passed to processClick.
 */
package fr.telrobex.yatta.presentation.view.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.EventMarkerCacheModuleFactory
import fr.telrobex.yatta.presentation.internal.di.components.DaggerContentPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ContentPageModule
import fr.telrobex.yatta.presentation.presenter.ContentDisplayState
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.content.ContentPageViewModel
import fr.telrobex.yatta.presentation.view.adapters.content.ContentSectionAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentPageOrigin
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.fragments.GridFragment
import fr.telrobex.yatta.presentation.view.common.listeners.EndlessRecyclerViewScrollListener
import javax.inject.Inject

/**
 * presenter defaults to null, and newInstance passes none, so getPresenter returns null for
 * fragments built that way.
 */
open class ContentPageFragment(private val presenter: Presenter? = null) : GridFragment(), BaseContentAdapter.OnItemClickListener<ContentViewType> {

    private var contentRecyclerView: RecyclerView? = null
    private var retryButton: AppCompatButton? = null
    private var contentToolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null
    private var contentViewFlipper: ViewFlipper? = null
    /**
     * The adapter belongs to the fragment and outlives each view, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter = ContentSectionAdapter()

    /**
     * Replaced with the page label on every Success state.
     */
    private var contentTitle: String = ""
    /**
     * Assigned by injectDependencies in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: ContentViewModel

    companion object {
        /**
         * Stores every parameter under its own argument key. Defaults are PROGRAM, DEFAULT and
         * empty strings, and path may be null.
         */
        fun newInstance(path: String?, contentType: ContentPageType = ContentPageType.PROGRAM,
                        originPageType:ContentPageOrigin = ContentPageOrigin.DEFAULT, originTitle: String = "", provenance: String = ""): ContentPageFragment {
            return ContentPageFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.content.id", path)
                    putSerializable("EXTRA_CONTENT_TYPE", contentType)
                    putSerializable("EXTRA_ORIGIN_TYPE", originPageType)
                    putString("EXTRA_ORIGIN_TITLE", originTitle)
                    putString("extra.last.page", provenance)
                }
            }
        }
    }

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must come after super.onCreate because it calls requireActivity and reads arguments, and
        // before onViewCreated, which uses viewModel.
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_content_page, container, false)
        bindViews(view)
        adapter.setRequestManager(Glide.with(this))
        // Registers this fragment as the adapter's click listener, so taps arrive in onItemClick.
        adapter.setDelegates(this, ViewMode.Grid, false, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. It
        // is registered before fetchContent, whose states reach the screen only through it.
        observeViewModel()
        setupRecyclerView(adapter, contentRecyclerView, true)
        retryButton?.setOnClickListener { viewModel.fetchContent() }

        // Provenance and page type together choose at most one tracking call. For example, a
        // provenance containing "program" with type VIDEO logs the all-videos page, while
        // "program" with LIVE logs nothing.
        if (getStringFromBundle("extra.last.page").contains("evenement") && getContentType() == ContentPageType.LIVE) {
            viewModel.trackEventLivePage()
        } else if (getStringFromBundle("extra.last.page").contains("program") && getContentType() == ContentPageType.VIDEO) {
            viewModel.trackAllVideosPage(getString(R.string.all_videos))
        }

        // Runs every time a view is created, including when the fragment returns from the back
        // stack.
        viewModel.fetchContent()
    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters the old RecyclerView from the adapter, which
        // this fragment keeps.
        contentRecyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        contentRecyclerView?.run {
            // Runs before super.onPause, while the RecyclerView still exists.
            storeRecyclerViewState(this)
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        BaseFragment.setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Paging is driven by the scroll listener added in observeViewModel, not by this hook.
     */
    override fun loadMoreData() = NO_OP

    /**
     * Items that are not Content are ignored. For Content items, the position is taken from the
     * adapter before processClick runs.
     */
    override fun onItemClick(item: ContentViewType) {
        val content = item as? Content
        content?.run {
            viewModel.notifyClick(content, adapter.getItemPosition(this))
            processClick(item)
        }
    }

    /**
     * Retrying is wired to retryButton in onViewCreated instead.
     */
    override fun onRetryClick(errorType: String) = NO_OP

    private fun bindViews(view: View) {
        this.contentRecyclerView = view.findViewById(R.id.recyclerview_content)
        this.retryButton = view.findViewById(R.id.button_retry)
        this.contentToolbar = view.findViewById(R.id.toolbar_content)
        this.toolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        this.contentViewFlipper = view.findViewById(R.id.view_flipper_content)
    }

    private fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner) {
            when (it) {
                is ContentDisplayState.Loading -> contentViewFlipper.setState(StateChild.LOADING)
                is ContentDisplayState.Error -> contentViewFlipper.setState(StateChild.ERROR)
                is ContentDisplayState.Success<*> -> {

                    // The Success payload must be a DisplayableContentPage, since this cast and
                    // the ones below are unchecked.
                    contentTitle = (it.content as DisplayableContent.DisplayableContentPage).label
                    contentToolbar?.let { toolbar -> setupToolbar(
                        toolbar,
                        contentTitle,
                        true,
                        toolbarTitle
                    ) }
                    adapter.setContents((it.content as DisplayableContent.DisplayableContentPage).items)
                    // Clearing before the conditional add leaves at most one end-of-scroll
                    // listener after each success. When nextPage becomes null, none is left and
                    // paging stops.
                    contentRecyclerView?.clearOnScrollListeners()
                    if ((it.content as DisplayableContent.DisplayableContentPage).nextPage != null) {
                        addOnEndScrollListener()
                    }
                    contentViewFlipper.setState(StateChild.CONTENT)
                    // Runs on every Success, including those produced by loadMore.
                    notifyVisibility()
                }
                else -> Unit
            }
        }
    }

    /**
     * Does nothing unless the injected view model is a ContentPageViewModel.
     */
    private fun notifyVisibility() {
        (viewModel as? ContentPageViewModel)?.notifyVisibility(getContentType(), getOriginType(), getStringFromBundle("EXTRA_ORIGIN_TITLE"), getStringFromBundle("extra.last.page"))
    }

    private fun addOnEndScrollListener() {
        // onLoadMore only asks the view model for more items. The new items come back through
        // displayState.
        contentRecyclerView?.addOnScrollListener(object : EndlessRecyclerViewScrollListener() {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })
    }

    private fun injectDependencies() {
        // The component combines the application's tracking component, the shared event-marker
        // cache component, and a module built from the content id, the page type and this
        // fragment.
        DaggerContentPageComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .eventMarkerCacheComponent(EventMarkerCacheModuleFactory.component)
                .contentPageModule(
                        ContentPageModule(
                                getStringFromBundle("extra.content.id"),
                                getContentType(),
                                this
                        )
                )
                .build()
                .inject(this)
    }

    private fun getOriginType(): ContentPageOrigin {
        // A missing or wrongly typed argument falls back to DEFAULT, just as getContentType falls
        // back to PROGRAM.
        return arguments?.getSerializable("EXTRA_ORIGIN_TYPE") as? ContentPageOrigin ?: ContentPageOrigin.DEFAULT
    }

    private fun getContentType(): ContentPageType {
        return arguments?.getSerializable("EXTRA_CONTENT_TYPE") as? ContentPageType ?: ContentPageType.PROGRAM
    }
}
