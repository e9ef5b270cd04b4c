/*
 * Shows one subcategory's content as a paged grid, switching a ViewFlipper between loading, error
 * and content children as the view model's display state changes. Dependencies are injected in
 * onCreate, before onViewCreated binds the views, sets up the grid and toolbar, starts the first
 * fetch and begins observing. A success state sets the title and fills the adapter. Further pages
 * are requested through loadMoreData, and clicks on Content items are reported to the view model
 * with their adapter position before processClick handles them.
 */
package fr.telrobex.yatta.presentation.view.fragment.category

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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.EventMarkerCacheModuleFactory
import fr.telrobex.yatta.presentation.internal.di.components.DaggerSubcategoryPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.SubcategoryPageModule
import fr.telrobex.yatta.presentation.presenter.ContentDisplayState
import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.channel.ContentViewTypeGridAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.fragments.GridFragment

/**
 * The presenter defaults to null because newInstance builds the fragment without one, and
 * getPresenter returns it unchanged.
 */
class SubcategoryPageFragment(private val presenter: Presenter? = null) : GridFragment(), BaseContentAdapter.OnItemClickListener<ContentViewType> {

    /**
     * Public and lateinit so that Dagger field injection can reach it, and reading it before
     * injectDependencies has run throws.
     */
    lateinit var viewModel: SubCategoryPageViewModel

    private lateinit var recyclerviewSubcategoryDetail: RecyclerView
    private lateinit var buttonRetry: AppCompatButton
    private lateinit var textviewRetryViewTitle: TextView
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var viewFlipperSubcategory: ViewFlipper
    /**
     * The adapter lives as long as the fragment, not its view, so it survives onDestroyView and is
     * configured again in each onCreateView.
     */
    private val adapter = ContentViewTypeGridAdapter()

    override fun getPresenter(): Presenter? = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Glide.with(this) ties image requests to this fragment's lifecycle.
        adapter.setRequestManager(Glide.with(this))
        adapter.setDelegates(this, ViewMode.Grid, false, true)
        return inflater.inflate(R.layout.fragment_subcategory_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupView()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the grid setup to the same adapter, so anything setupRecyclerView derives from
        // the current configuration is recomputed.
        setupRecyclerView(adapter, recyclerviewSubcategoryDetail, true)
        super.onConfigurationChanged(newConfig)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        BaseFragment.setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun loadMoreData() {
        // Without content the end-of-list trigger does nothing, so the first page only ever comes
        // from fetchContent.
        if (adapter.hasContent) viewModel.loadMore()
    }

    override fun onDestroyView() {
        // Detaches the view-independent adapter and the scroll listeners, so the destroyed
        // RecyclerView is not held by the adapter and listeners do not pile up across view
        // recreations.
        recyclerviewSubcategoryDetail.adapter = null
        recyclerviewSubcategoryDetail.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun onPause() {
        // The scroll state is stored while the RecyclerView still exists, so it can be restored
        // when the view is rebuilt.
        super.storeRecyclerViewState(recyclerviewSubcategoryDetail)
        super.onPause()
    }

    override fun onItemClick(item: ContentViewType) {
        (item as? Content)?.let {
            viewModel.notifyClick(it, adapter.getItemPosition(it))
            processClick(it)
        }
    }

    override fun onRetryClick(errorType: String) {
        // Retries come from buttonRetry, so this callback does nothing.
        NO_OP
    }

    private fun injectDependencies() {
        DaggerSubcategoryPageComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .eventMarkerCacheComponent(EventMarkerCacheModuleFactory.component)
                .subcategoryPageModule(SubcategoryPageModule(getStringFromBundle("extra.content.id"), deepLinkUrl, this))
                .build().inject(this)
    }

    private fun initView(view: View) {
        recyclerviewSubcategoryDetail = view.findViewById(R.id.recyclerview_subcategory_detail)
        buttonRetry = view.findViewById(R.id.button_retry)
        textviewRetryViewTitle = view.findViewById(R.id.textview_retryview_title)
        textviewToolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        toolbar = view.findViewById(R.id.toolbar)
        viewFlipperSubcategory = view.findViewById(R.id.view_flipper_subcategory)
    }

    private fun setupView() {
        setupRecyclerView(adapter, recyclerviewSubcategoryDetail, true)
        buttonRetry.setOnClickListener {
            viewModel.fetchContent()
        }
        // The first toolbar setup uses the title from newInstance, which stays unset when no name
        // was passed. The success branch later replaces it with the loaded label.
        setupToolbar(toolbar, title, true, textviewToolbarTitle)
        // This fetch starts before observeViewModel registers, but LiveData delivers its latest
        // value to a new active observer, so the resulting state is still shown.
        viewModel.fetchContent()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer in onDestroyView, so a recreated
        // view does not end up with two observers.
        viewModel.displayState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ContentDisplayState.Loading -> {
                    viewFlipperSubcategory.setState(StateChild.LOADING)
                }
                is ContentDisplayState.Error -> {
                    viewFlipperSubcategory.setState(StateChild.ERROR)
                    textviewRetryViewTitle.text = getString(R.string.error_content_message)
                }
                is ContentDisplayState.Success -> {
                    // A Success here must carry a DisplayableSubcategoryPage, because any other
                    // content type makes this cast throw.
                    val content = state.content as DisplayableContent.DisplayableSubcategoryPage
                    title = content.label
                    adapter.setContents(content.items)
                    setupToolbar(toolbar, title, true, textviewToolbarTitle)
                    // An empty item list reuses the error child with a no-content message, and the
                    // retry button stays available.
                    if (content.items.isNotEmpty()) {
                        adapter.setContents(content.items)
                        viewFlipperSubcategory.setState(StateChild.CONTENT)
                        viewModel.notifyVisibility()
                    } else {
                        viewFlipperSubcategory.setState(StateChild.ERROR)
                        textviewRetryViewTitle.text = getString(R.string.error_no_content)
                    }
                }
                else -> Unit
            }
        })
    }

    companion object {
        /**
         * The title is set only for a non-null name. For example, newInstance("42") stores "42" as
         * the id, "" as the last page and null as the deep link.
         */
        fun newInstance(subCategoryId: String, subCategoryName: String? = null, deepLinkUrl: String? = null, provenance: String = ""): SubcategoryPageFragment {
            return SubcategoryPageFragment().apply {
                subCategoryName?.let {
                    title = it
                }
                arguments = Bundle().apply {
                    putString("extra.content.id", subCategoryId)
                    putString("extra.last.page", provenance)
                    putString("extra.source.deeplink", deepLinkUrl)
                }
            }
        }
    }
}
