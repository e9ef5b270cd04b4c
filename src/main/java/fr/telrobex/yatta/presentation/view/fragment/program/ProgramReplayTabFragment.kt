/*
 * Shows a program's replay items as a grid, switching a ViewFlipper between loading, content and
 * error children as the view model's display state changes. onCreate builds the Dagger component
 * from the arguments written by newInstance, so the view model exists before onViewCreated
 * observes it. Each resume and each retry tap fetches the page again, and each Success replaces
 * the adapter and reapplies the grid.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import fr.telrobex.common.domain.Tab
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProgramPageReplayTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageReplayTabModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayDisplayState
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayTabViewModel
import fr.telrobex.yatta.presentation.view.adapters.sections.GridSectionAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

/**
 * The presenter defaults to null, so instances made by newInstance return null from getPresenter.
 */
class ProgramReplayTabFragment(
    private val presenter: Presenter? = null
) : BaseFragment(), OnItemContentClickListener {

    override fun getPresenter(): Presenter? = presenter

    private lateinit var viewFlipper: ViewFlipper
    private lateinit var recyclerviewPage: RecyclerView
    private lateinit var buttonRetry: AppCompatButton

    @Inject
    lateinit var viewModel: ProgramPageReplayTabViewModel
    /**
     * Only assigned on a Success state, so it stays uninitialized while loading or after an error.
     */
    private lateinit var adapter: GridSectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated observes the view model; requireActivity
        // inside it needs the fragment attached, which holds in onCreate.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_page_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

        buttonRetry.setOnClickListener {
            viewModel.fetchPage()
        }

        // Observing with viewLifecycleOwner ties the observer to the view's lifecycle, so a
        // recreated view gets a fresh observer instead of a stale one.
        viewModel.displayState.observe(viewLifecycleOwner, { state ->
            when (state) {
                is ProgramPageReplayDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is ProgramPageReplayDisplayState.Success -> {
                    // A new adapter is built for each Success, with this fragment as click
                    // listener, and is then installed by setRecyclerView.
                    adapter = GridSectionAdapter(state.items, this, title)
                    setRecyclerView()
                    viewFlipper.setState(StateChild.CONTENT)
                }
                is ProgramPageReplayDisplayState.Error -> viewFlipper.setState(StateChild.ERROR)
            }
        })
    }

    private fun setRecyclerView() {
        // Picks columns by device: a tablet gets 3 in portrait and 4 in landscape; any other case,
        // such as a phone, gets 1.
        val spanCount = when {
            FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext()) -> 3
            FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext()) -> 4
            else -> 1
        }
        val manager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        recyclerviewPage.layoutManager = manager
        recyclerviewPage.adapter = adapter
    }

    override fun onPause() {
        storeRecyclerViewState(recyclerviewPage)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The check avoids touching an adapter no Success has created yet; otherwise the grid is
        // rebuilt so the span count follows the new orientation.
        if (::adapter.isInitialized) setRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume reloads the page whenever the fragment comes back to the
        // foreground, not only the first time.
        viewModel.fetchPage()
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView drop it, since the adapter holds this
        // fragment as its listener.
        recyclerviewPage.adapter = null
        super.onDestroyView()
    }

    private fun injectDependencies() {
        // The bundle keys read here must match the keys written by newInstance.
        DaggerProgramPageReplayTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programRepositoryComponent(ProgramPageModuleFactory.component)
            .programPageReplayTabModule(
                ProgramPageReplayTabModule(
                    getIntFromBundle("extra.content.id"),
                    getStringFromBundle("EXTRA_PROGRAM_CODE"),
                    getStringFromBundle("extra.source.deeplink"),
                    this
                )
            )
            .build()
            .inject(this)
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored; otherwise the view model hears of the click before
        // processClick, which gets an empty playlist type when none was given.
        content?.let { item ->
            viewModel.notifyClick(item, contentPosition, playlistName)
            processClick(
                item,
                lastPage,
                playlistType.orEmpty(),
                contentPosition
            )
        }
    }

    private fun initView(view: View) {
        recyclerviewPage = view.findViewById(R.id.recyclerview_page)
        buttonRetry = view.findViewById(R.id.button_retry)
        viewFlipper = view.findViewById(R.id.viewFlipper)
    }

    companion object {
        fun newInstance(
            type: Tab.TabType,
            programId: Int,
            programCode: String?,
            programName: String?,
            deeplinkUrl: String?,
            provenance: String?
        ) =
            ProgramReplayTabFragment().apply {
                // Keys here pair with those read in injectDependencies; a null provenance is
                // stored as an empty string.
                arguments = Bundle().apply {
                    putInt("extra.content.id", programId)
                    putString("EXTRA_PROGRAM_CODE", programCode)
                    putString("EXTRA_PROGRAM_NAME", programName)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putSerializable("EXTRA_TAB_TYPE", type)
                    putString("extra.last.page", provenance.orEmpty())
                }
            }
    }
}
