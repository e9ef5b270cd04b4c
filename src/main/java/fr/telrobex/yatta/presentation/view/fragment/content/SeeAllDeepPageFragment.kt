/*
 * Shows a "see all" deep page as a grid of content items and reports page views, visibility and
 * clicks through the view model. newInstance packs the link, titles, event flag and page type into
 * the arguments bundle, and the lazy properties and injectDependencies read them back under the
 * same keys. onCreate builds the Dagger component before the view exists. onViewCreated then
 * tracks the page, wires the retry button and toolbar, and observes displayState. Each Success
 * state builds a new adapter and applies a column count that depends on device type and
 * orientation; onConfigurationChanged recomputes it after rotation.
 */
package fr.telrobex.yatta.presentation.view.fragment.content

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.yatta.databinding.FragmentContentPageBinding
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.EventMarkerCacheModuleFactory
import fr.telrobex.yatta.presentation.internal.di.components.DaggerSeeAllDeepPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.SeeAllDeepPageModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.SeeAllDisplayState
import fr.telrobex.yatta.presentation.presenter.SeeAllViewModel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.sections.GridSectionAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramPageModuleFactory

/**
 * The presenter defaults to null, and newInstance passes none, so getPresenter returns null for
 * fragments made that way.
 */
open class SeeAllDeepPageFragment(private val presenter: Presenter? = null) :
    BaseFragment(),
    OnItemContentClickListener {

    private var _binding: FragmentContentPageBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun getPresenter() = presenter

    /**
     * Nothing in this class assigns this lateinit, so it must be set before onViewCreated reads
     * it, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SeeAllViewModel

    /**
     * Only assigned on the first Success state, which is why onConfigurationChanged checks
     * isInitialized before using it.
     */
    private lateinit var adapter: GridSectionAdapter

    /**
     * Lazy, so the arguments bundle is read on first use rather than at construction, when
     * arguments may not be attached yet.
     */
    private val sliderTitle by lazy { getStringFromBundle("EXTRA_SLIDER_TITLE") }

    private val programName by lazy { getStringFromBundle("EXTRA_PROGRAM_NAME") }

    private val isFromEvent by lazy {
        getBooleanFromBundle("EXTRA_IS_FROM_EVENT")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs before any view callback, so everything the component provides is ready when
        // onViewCreated uses it.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Bundle?
    ): View? {
        _binding = FragmentContentPageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackArticleOrSectionPage(isFromEvent, sliderTitle)

        binding.errorViewLayout.buttonRetry.setOnClickListener { viewModel.fetchContent() }
        setupToolbar(
            binding.toolbarContent.toolbar,
            sliderTitle,
            true,
            binding.toolbarContent.textviewToolbarTitle
        )
        observeViewModel()
    }

    override fun onPause() {
        // Saves the scroll position while the binding and RecyclerView still exist, before the
        // superclass pause handling.
        storeRecyclerViewState(binding.recyclerviewContent)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // Null content is ignored, with no tracking and no navigation.
        content?.let {
            viewModel.notifyClick(content, contentPosition, programName, sliderTitle)
            processClick(content, title)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebuilds the layout manager so the column count follows the new orientation, for example
        // 3 columns becoming 4 when a tablet turns to landscape.
        if (::adapter.isInitialized) setRecyclerView()
        super.onConfigurationChanged(newConfig)
    }

    private fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner) {
            when (it) {
                is SeeAllDisplayState.Loading ->
                    binding.viewFlipperContent.setState(StateChild.LOADING)

                is SeeAllDisplayState.Error ->
                    binding.viewFlipperContent.setState(StateChild.ERROR)

                is SeeAllDisplayState.Success -> {
                    // Every Success emission replaces the adapter, so a refetch after retry shows
                    // the new list in full.
                    adapter =
                        GridSectionAdapter(it.contents, this@SeeAllDeepPageFragment, sliderTitle)
                    setRecyclerView()
                    viewModel.notifyVisibility(programName, sliderTitle)
                    // Removes every scroll listener on the list, including any added earlier by
                    // other code.
                    binding.recyclerviewContent.clearOnScrollListeners()
                    binding.viewFlipperContent.setState(StateChild.CONTENT)
                }
            }
        }
    }

    private fun setRecyclerView() {
        // Tablet in portrait gives 4 - 1 = 3 columns and tablet in landscape gives 4. Any other
        // case, including a phone or a tablet reporting neither orientation, gives a single
        // column.
        val columnCount = when {
            FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext()) -> NUMBER_OF_COLUMNS - 1
            FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext()) -> NUMBER_OF_COLUMNS
            else -> 1
        }
        val linearLayoutManager =
            GridLayoutManager(context, columnCount, LinearLayoutManager.VERTICAL, false)

        binding.recyclerviewContent.layoutManager = linearLayoutManager
        binding.recyclerviewContent.adapter = adapter
    }

    private fun injectDependencies() {
        // A missing argument or missing bundle falls back to DeepPageType.Unknown rather than
        // failing.
        val deepPageType =
            arguments?.getParcelable<DeepPageType>("extra.content.id")
                ?: DeepPageType.Unknown
        DaggerSeeAllDeepPageComponent
            .builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programRepositoryComponent(ProgramPageModuleFactory.component)
            .eventMarkerCacheComponent(EventMarkerCacheModuleFactory.component)
            .seeAllDeepPageModule(
                SeeAllDeepPageModule(
                    getStringFromBundle(
                        "extra.content.link"
                    ),
                    deepPageType,
                    this
                )
            )
            .build()
            .inject(this)
    }

    companion object {
        private const val NUMBER_OF_COLUMNS = 4

        fun newInstance(
            sectionLink: String?,
            sliderTitle: String,
            programName: String,
            isFromEvent: Boolean = false,
            provenance: String,
            deepPageType: DeepPageType,
        ) = SeeAllDeepPageFragment().apply {
            // These keys must match the ones read by the lazy properties and by
            // injectDependencies, or those reads will not find the values.
            this.arguments = Bundle().apply {
                // sectionLink may be null; it is passed on unchanged to SeeAllDeepPageModule.
                putString("extra.content.link", sectionLink)
                putString("EXTRA_SLIDER_TITLE", sliderTitle)
                putString("EXTRA_PROGRAM_NAME", programName)
                putBoolean("EXTRA_IS_FROM_EVENT", isFromEvent)
                putString("extra.last.page", provenance)
                putParcelable("extra.content.id", deepPageType)
            }
        }
    }
}
