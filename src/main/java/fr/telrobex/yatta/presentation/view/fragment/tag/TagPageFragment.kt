/*
 * Shows one tag page: the view model's display state picks the loading, error or content child of
 * a ViewFlipper, and on success fills one RecyclerView. A TagResponse gives a vertical list of
 * sections with a TagSectionsAdapter, while a SubTagResponse gives a grid of items with a
 * GridSectionAdapter. The order of steps matters: dependencies are injected in onCreate from the
 * fragment arguments, so viewModel exists before onViewCreated requests the page and starts
 * observing. Clicks on tags, contents and "see more" links are tracked and then open another
 * fragment through replaceFragment.
 */
package fr.telrobex.yatta.presentation.view.fragment.tag

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase.TagPageResponse.SubTagResponse
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase.TagPageResponse.TagResponse
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerTagPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.TagPageModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel
import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel.TagDisplayState
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.sections.GridSectionAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.adapters.tag.TagSectionsAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.widget.NonPredictiveLinearLayoutManager
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment

/**
 * Built through newInstance, the fragment's presenter is null, so getPresenter returns null unless
 * one is passed to the constructor.
 */
@StabilityInferred(parameters = 0)
class TagPageFragment(private val presenter: Presenter? = null) : BaseFragment(), OnItemContentClickListener, NewOnSeeMoreClickListener {

    override fun getPresenter(): Presenter? {
        return presenter
    }

    /**
     * Read from the arguments on first use and forwarded unchanged to every nested tag page opened
     * from onTagClicked.
     */
    private val tagsSliderTitle by lazy {
        getIntFromBundle("EXTRA_TAGS_SLIDER_TITLE")
    }

    /**
     * Lazy, so it is computed once per fragment instance and later orientation changes within that
     * instance do not update it. A portrait tablet gets 3 columns, a landscape tablet 4, and any
     * other device (or a tablet in neither orientation) 1.
     */
    private val spanCount by lazy {
        when {
            FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext()) -> 3
            FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext()) -> 4
            else -> 1
        }
    }

    /**
     * Assigned by DaggerTagPageComponent in injectDependencies; reading it before onCreate throws.
     */
    lateinit var viewModel: TagPageViewModel

    private lateinit var viewFlipper: ViewFlipper
    private lateinit var toolbar: Toolbar
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var retryButton: AppCompatButton
    private lateinit var recyclerview: RecyclerView
    /**
     * Holds whichever adapter the last Success built. It is null between resetAdapter and the next
     * Success.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tag_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // The page is requested before observing starts, so the state may already be set when the
        // observer is attached.
        viewModel.getPage()
        observeViewModel()
        addOnScrollListener()
    }

    private fun initView(view: View) {
        viewFlipper = view.findViewById(R.id.viewFlipper)
        toolbar = view.findViewById(R.id.toolbar)
        textviewToolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        retryButton = view.findViewById(R.id.button_retry)
        recyclerview = view.findViewById(R.id.recyclerview_page)

        // Retrying runs the same request as the first load, and its result comes through the same
        // observer.
        retryButton.setOnClickListener { viewModel.getPage() }
    }

    /** Hides the menu icons in the toolbar */
    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    private fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                TagDisplayState.Error -> viewFlipper.setState(StateChild.ERROR)
                TagDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is TagDisplayState.Success -> {
                    // The toolbar is set up again on every Success, not once in initView.
                    setupToolbar(toolbar, title, true, textviewToolbarTitle)
                    viewFlipper.setState(StateChild.CONTENT)
                    // The previous adapter is detached before a new one is built, so the
                    // RecyclerView never keeps an adapter from the earlier response type.
                    resetAdapter()
                    val layoutManager = when (val tag = viewState.tag) {
                        is TagResponse -> {
                            adapter = TagSectionsAdapter(this, this, ::onTagClicked, tagsSliderTitle, Glide.with(this))
                            // The new layout manager is attached first, so the saved scroll state
                            // is restored onto the one that stays in place.
                            NonPredictiveLinearLayoutManager(activity, RecyclerView.VERTICAL, false).also {
                                recyclerview.layoutManager = it
                                renderSections(tag.collection)
                            }
                        }
                        is SubTagResponse -> {
                            // Grid items go straight into the adapter's constructor, so no restore
                            // of saved scroll state happens in this branch.
                            adapter = GridSectionAdapter(tag.items, this, title)
                            GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
                        }
                    }

                    // Both branches assign adapter just above, so this block always runs after a
                    // Success. The layout manager is set again here; for TagResponse it is the
                    // instance already attached at 125.
                    adapter?.run {
                        notifyDataSetChanged()
                        configureRecyclerView(this, layoutManager)
                    }
                }
            }
        }
    }

    private fun renderSections(sections: Collection<Section>) {
        (adapter as? SectionsAdapter)?.let {
            it.setSections(sections)
            restoreCurrentRecyclerViewState(recyclerview.layoutManager)
        }
    }

    private fun configureRecyclerView(adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager?) {
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
    }

    private fun addOnScrollListener() {
        // The listener is added once per view, but each event re-checks the adapter type. This is
        // because a SubTagResponse may have swapped in a grid adapter, for which no slider
        // visibility is tracked.
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.adapter is TagSectionsAdapter) {
                    // Scroll-state changes and per-pixel scrolls use different helpers, but both
                    // report visible sliders through trackSliderVisibility.
                    onScrollSliderVisibility(recyclerView, recyclerView.adapter as TagSectionsAdapter, ::trackSliderVisibility)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.adapter is TagSectionsAdapter) {
                    onFirstSliderVisibility(recyclerView, recyclerView.adapter as TagSectionsAdapter, ::trackSliderVisibility)
                }
            }
        })
    }

    private fun trackSliderVisibility(section: Section) {
        viewModel.trackSliderVisibility(section)
    }

    private fun onTagClicked(tag: Tag, section: Section) {
        viewModel.trackTagSliderClick(tag, section)
        // Tracking happens before navigation. The new page reuses this page's slider title and
        // only changes the tag path.
        mainActivity().replaceFragment(newInstance(tag.tagPath, tagsSliderTitle), true)
    }

    private fun resetAdapter() {
        adapter = null
        recyclerview.adapter = null
    }

    /**
     * Drops the adapter before the view is destroyed so it is not held past this view's lifetime.
     * A recreated view gets a fresh adapter on its next Success.
     */
    override fun onDestroyView() {
        resetAdapter()
        super.onDestroyView()
    }

    /**
     * Needs an attached activity whose application is a YattaApplication, and reads EXTRA_TAG_PATH
     * from the arguments. A missing path is passed on as whatever getStringFromBundle returns.
     */
    fun injectDependencies() {
        DaggerTagPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .tagPageModule(TagPageModule(getStringFromBundle("EXTRA_TAG_PATH"), this))
            .build()
            .inject(this)
    }

    override fun onSeeMoreClick(section: Section, sliderTitle: String?) {
        // If the fragment is detached, activity is null and the click is ignored. A non-null
        // activity of another type would fail this cast.
        val activity = (activity as MainActivity?)
        activity?.run {
            val fragment = SeeAllDeepPageFragment.newInstance(
                sectionLink = section.link,
                sliderTitle = sliderTitle.orEmpty(),
                programName = "",
                provenance = lastPage,
                deepPageType = when {
                    // A section flagged isLastSubTag opens a sub-tag deep page for its see-more
                    // theme URL, or "" when that URL is null. Any other section opens a sections
                    // deep page keyed by its headlineId.
                    section.isLastSubTag -> {
                        DeepPageType.SubTags(section.seeMoreThemeUrl ?: "")
                    }
                    else -> {
                        DeepPageType.Sections(section.headlineId)
                    }
                }
            )
            replaceFragment(fragment, true)
        }
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored without tracking. Otherwise the click is tracked with its
        // playlist data and position before processClick opens it.
        content?.run {
            viewModel.trackSliderClick(content, playlistName, playlistType, contentPosition)
            processClick(this, lastPage)
        }
    }

    companion object {

        /**
         * The keys written here must match those read by tagsSliderTitle and injectDependencies. A
         * null tagPath is stored as null.
         */
        fun newInstance(tagPath: String?, tagsSliderTitle: Int) = TagPageFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_TAG_PATH", tagPath)
                putInt("EXTRA_TAGS_SLIDER_TITLE", tagsSliderTitle)
            }
        }
    }
}
