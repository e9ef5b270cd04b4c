/*
 * Shows one season of a program as an immersive grid with a backdrop header, driven by a view
 * model that is injected in onCreate from the program code in the arguments. Once the view is
 * created, it wires the adapter, grid spans and retry button, starts observing display states and
 * requests the first fetch. Loading and error states switch the ViewFlipper child. Success renders
 * the title and backdrop and fills the adapter. An endless-scroll listener that asks the view
 * model for the next page is installed only when more pages exist.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerSeasonPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.SeasonPageModule
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.presenter.ContentDisplayState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel
import fr.telrobex.yatta.presentation.view.adapters.SeasonSectionAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.GlideUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.common.fragments.BaseCollapsingFragment
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.itemdecoration.GridSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.EndlessRecyclerViewScrollListener
import fr.telrobex.yatta.presentation.view.common.setState
import android.widget.ImageView
import android.widget.ViewFlipper
import fr.telrobex.yatta.presentation.view.common.AutofitRecyclerView

class SeasonPageFragment(private val presenter: Presenter? = null) :
    BaseCollapsingFragment(), BaseContentAdapter.OnItemClickListener<ContentViewType> {

    /**
     * The presenter comes only from the constructor, and newInstance passes none, so that path
     * yields null.
     */
    override fun getPresenter(): Presenter? = presenter

    // the views of fragment_season, looked up by their ids (the layout's synthetic accessors)
    private val recyclerview_season_detail: AutofitRecyclerView
        get() = requireView().findViewById(R.id.recyclerview_season_detail)
    /**
     * Each accessor looks the view up again on every read. The requireView-based ones throw
     * outside the view's lifetime, while the backdrop accessor returns null then.
     */
    private val button_retry: View
        get() = requireView().findViewById(R.id.button_retry)
    private val view_flipper_season: ViewFlipper
        get() = requireView().findViewById(R.id.view_flipper_season)
    private val contentBackdropImageView: ImageView?
        get() = view?.findViewById(R.id.contentBackdropImageView)

    /**
     * This is assigned by the Dagger injection in onCreate, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SeasonPageViewModel
    private var seasonTitle: String = ""
    private val adapter = SeasonSectionAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection must happen here, before onViewCreated touches viewModel.
        injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImmersiveErrorUi()
        adapter.setRequestManager(Glide.with(this))
        adapter.setDelegates(listener = this, viewMode = ViewMode.Grid, hideChannel = true, isImmersive = true)

        recyclerview_season_detail?.let { setupRecyclerView(adapter, it, true) }
        recyclerview_season_detail.addItemDecoration(
            GridSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.grid_gutter_size), true)
        )
        // This must follow the adapter setup, because the span lookup asks the adapter for view
        // types.
        setSpanForTablets()

        button_retry.setOnClickListener { viewModel.fetchContent() }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // a recreated view registers a new one.
        observeViewModel()
        viewModel.fetchContent()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached to avoid
        // holding the destroyed RecyclerView.
        recyclerview_season_detail?.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        storeRecyclerViewState(recyclerview_season_detail)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        BaseFragment.setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onItemClick(item: ContentViewType) {
        (item as? Content)?.let { content ->
            viewModel.notifyClick(content, adapter.getItemPosition(content) - 1)
            processClick(content)
        }
    }

    override fun onRetryClick(errorType: String) {
        // Retries come only from button_retry here.
        NO_OP
    }

    private fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ContentDisplayState.Loading -> {
                    view_flipper_season.setState(StateChild.LOADING)
                }
                is ContentDisplayState.Error -> {
                    view_flipper_season.setState(StateChild.ERROR)
                }
                is ContentDisplayState.Success -> {
                    // The Success branch requires its content to be a DisplayableSeasonPage whose
                    // program is a Program. Any other type throws ClassCastException at these
                    // casts.
                    renderSeasonPageDescription(state.content as DisplayableContent.DisplayableSeasonPage)
                    viewModel.notifyVisibility()
                    adapter.setContents(
                        (state.content as DisplayableContent.DisplayableSeasonPage).program as Program,
                        (state.content as DisplayableContent.DisplayableSeasonPage).items
                    )
                    // Clearing first keeps at most one endless listener after each success;
                    // otherwise every loaded page would add another and one scroll would call
                    // loadMore several times.
                    recyclerview_season_detail.clearOnScrollListeners()
                    if ((state.content as DisplayableContent.DisplayableSeasonPage).hasMorePages) {
                        addOnEndScrollListener()
                    }
                    // The flipper switches to content only after the adapter holds the new items.
                    view_flipper_season.setState(StateChild.CONTENT)
                }
                else -> Unit
            }
        })
    }

    private fun renderSeasonPageDescription(page: DisplayableContent.DisplayableSeasonPage) {
        seasonTitle = page.label
        setSeasonBackground(page)

        setupProgramTitleBackdrop(seasonTitle)
    }

    private fun setSeasonBackground(page: DisplayableContent.DisplayableSeasonPage) {
        // With a valid URL the backdrop fades in. Otherwise the app bar collapses with animation,
        // and nested scrolling is turned off so scrolling the list cannot expand it again.
        if (isImageUrlValid(page.backgroundImage)) {
            contentBackdropImageView?.let {
                GlideUtils.loadImageWithSpecificAnimation(Glide.with(this@SeasonPageFragment), it, page.backgroundImage, R.anim.image_fade_in)
            }
        } else {
            mAppbarLayout.setExpanded(false, true)
            recyclerview_season_detail?.let {
                ViewCompat.setNestedScrollingEnabled(it, false)
            }
        }
    }

    private fun setSpanForTablets() {
        recyclerview_season_detail.updateLayout()

        // Program-info and header rows span the full current column count, and other rows take one
        // cell. With currentSpan 3, a header fills a row and content items sit three per row.
        recyclerview_season_detail.setSpanLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                when (adapter.getItemViewType(position)) {
                    ViewType.PROGRAM_INFO.ordinal,
                    ViewType.HEADER.ordinal -> recyclerview_season_detail.currentSpan
                    else -> 1
                }
        })
    }

    override fun getCollapsingLayoutId() = R.layout.fragment_season

    private fun addOnEndScrollListener() {
        recyclerview_season_detail.addOnScrollListener(object : EndlessRecyclerViewScrollListener() {
            // This fires when the scroll nears the end and asks the view model for the next page.
            // That page's success state clears and re-adds the listener as needed.
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })
    }

    /**
     * The tracking component comes from the application, and the module gets the program code
     * stored under "extra.program.code". requireActivity means the fragment must be attached,
     * which holds in onCreate.
     */
    private fun injectDependencies() = DaggerSeasonPageComponent.builder()
        .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
        .seasonPageModule(SeasonPageModule(getStringFromBundle("extra.program.code"), this))
        .build()
        .inject(this)

    companion object {

        // Both values may be null and are stored under fixed keys. Only the code key is read in
        // this class, by injectDependencies.
        fun newInstance(title: String?, code: String?): SeasonPageFragment {
            return SeasonPageFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.program.title", title)
                    putString("extra.program.code", code)
                }
            }
        }
    }
}
