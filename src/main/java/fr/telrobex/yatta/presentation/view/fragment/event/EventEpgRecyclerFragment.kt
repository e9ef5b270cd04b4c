/*
 * Shows one event's EPG list inside a view flipper, switching between the loading, content and
 * empty children as the view model's display state changes. The arguments written by newInstance
 * are read lazily from the bundle. onCreate injects the view model, onResume attaches the observer
 * and requests the EPG, and onPause detaches the observer. The binding and adapter exist only
 * between onCreateView and onDestroyView. Item clicks are tracked through the view model before
 * processClick handles them.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.telrobex.yatta.databinding.EventEpgRecyclerFragmentBinding
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerEventEpgRecyclerComponent
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgRecyclerModule
import fr.telrobex.yatta.presentation.presenter.channel.EPGFilterType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.epg.EpgDisplayState
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgAdapter
import javax.inject.Inject

class EventEpgRecyclerFragment : BaseFragment(), OnItemContentClickListener {

    override fun getPresenter(): Presenter? = presenter
    private var _binding: EventEpgRecyclerFragmentBinding? = null
    /**
     * Non-null view of _binding that throws outside onCreateView to onDestroyView, so the observer
     * and adapter must only run while the view exists.
     */
    private val binding get() = _binding!!

    private val presenter: Presenter? = null

    /**
     * Set by injectDependencies in onCreate, so any access before onCreate fails as uninitialised.
     */
    @Inject
    internal lateinit var viewModel: EpgViewModel

    /**
     * Built on first access after each onCreateView from the binding current at that time, so
     * the first use must come after onCreateView. The retry button re-requests the EPG.
     */
    private var _epgAdapter: EpgAdapter? = null
    private val epgAdapter: EpgAdapter
        get() = _epgAdapter ?: run {
            val initialization = EpgAdapter.Companion.EpgInitialization(
                recyclerView = binding.epgRecyclerView,
                onItemClick = this,
                buttonReload = binding.errorLayout.buttonRetry
            ) { getEpg() }
            EpgAdapter.newInstance(initialization)
        }.also { _epgAdapter = it }

    /**
     * The key must match the one newInstance writes. Because the read is lazy, a missing id only
     * throws when getEpg first runs, not when the fragment is created.
     */
    private val epgId by lazy {
        requireNotNull(
            arguments?.getString(
                "extra.content.id"
            )
        ) { "Argument epgId must not be null" }
    }
    private val epgLabel by lazy {
        requireNotNull(arguments?.getString("EXTRA_EPG_FILTER_LABEL")) { "Argument epgLabel must not be null" }
    }
    private val epgFilterType by lazy {
        // The as? cast turns a missing or differently typed value into null, which requireNotNull
        // reports as an IllegalArgumentException.
        requireNotNull(arguments?.getSerializable("EXTRA_EPG_FILTER_TYPE") as? EPGFilterType) { "Argument epgFilterType must not be null" }
    }
    private val epgDate by lazy {
        // Only a missing bundle fails here; a bundle without the key gives 0, because getLong
        // falls back to 0. The same holds for getInt in position.
        requireNotNull(arguments) { "Argument epgDate must not be null" }.getLong("EXTRA_EPG_DATE")
    }
    private val position by lazy {
        requireNotNull(arguments) { "Argument position must not be null" }.getInt("EXTRA_EPG_POSITION")
    }

    companion object {
        fun newInstance(
            id: String,
            label: String,
            epgFilterType: EPGFilterType,
            epgDateExtra: Long,
            position: Int,
        ) =
            EventEpgRecyclerFragment().apply {
                // Each key written here is read back by one of the lazy properties above, so the
                // names on both sides must stay identical.
                val bundle = Bundle()
                bundle.putString("extra.content.id", id)
                bundle.putString("EXTRA_EPG_FILTER_LABEL", label)
                bundle.putLong("EXTRA_EPG_DATE", epgDateExtra)
                bundle.putSerializable("EXTRA_EPG_FILTER_TYPE", epgFilterType)
                bundle.putInt("EXTRA_EPG_POSITION", position)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onResume first touches viewModel.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = EventEpgRecyclerFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding because the adapter holds the old recycler view and
        // retry button; the next onCreateView leads to a fresh adapter.
        _epgAdapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached before the request, and every resume fetches the EPG again.
        observeViewModel()
        getEpg()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with observeViewModel in onResume, so a paused fragment stops receiving states
        // while the view still exists.
        viewModel.epgDisplayState.removeObserver(epgObserver)
    }

    private fun getEpg() {
        viewModel.getEpg(id = epgId, type = epgFilterType, date = epgDate)
    }

    private fun observeViewModel() {
        // Registration is skipped when the LiveData already has any observer at all, not only
        // epgObserver, which keeps repeated resumes from adding it twice.
        if (!viewModel.epgDisplayState.hasObservers()) {
            viewModel.epgDisplayState.observe(viewLifecycleOwner, epgObserver)
        }
    }

    // onItemContentClickListener implementation
    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?,
    ) {
        // A null content is ignored. Tracking uses epgLabel and the date position from the
        // arguments in place of the playlist values passed in.
        content?.let {
            viewModel.notifyClick(
                content = it,
                contentPosition = contentPosition,
                playlistName = epgLabel,
                datePosition = position,
                screen = TrackingEvent.Screen.EventEpgPage(epgLabel)
            )
            // The click is tracked first and then handed to processClick.
            processClick(it)
        }
    }

    override fun onIconDownloadClick(video: Video, isExpired: Boolean) {
        // Explicitly calls the OnItemContentClickListener default implementation.
        super<OnItemContentClickListener>.onIconDownloadClick(video, isExpired)
    }

    /**
     * Loading shows the LOADING child, and Success shows the content and pushes the list. Every
     * other state, errors included, shows EMPTY. This code reads binding, so it relies on the
     * viewLifecycleOwner registration.
     */
    private val epgObserver: (EpgDisplayState) -> Unit = {
        when (it) {
            is EpgDisplayState.Loading -> setState(binding.viewFlipperEpg, StateChild.LOADING)
            is EpgDisplayState.Success -> {
                setState(binding.viewFlipperEpg, StateChild.CONTENT)
                // On the first Success after a new view, this access builds the adapter.
                epgAdapter.updateData(it.epg)
            }

            else -> setState(
                binding.viewFlipperEpg,
                StateChild.EMPTY
            )
        }
    }

    private fun injectDependencies() {
        // This requires the application to be a YattaApplication, or the cast throws.
        // requireActivity works here because onCreate runs while the fragment is attached.
        DaggerEventEpgRecyclerComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .eventEpgRecyclerModule(
                EventEpgRecyclerModule(
                    fragment = this
                )
            ).build().inject(this)
    }
}
