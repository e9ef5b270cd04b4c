/*
 * Displays one programme-guide list for a channel, filter and date passed in through the arguments
 * bundle. newInstance stores those values under fixed keys, and the lazy properties read them
 * back, throwing if a string or the filter type is missing. Each onResume attaches the observer,
 * asks the EpgViewModel for the guide and sets up the list, and each onPause detaches the observer
 * again. The observer switches between the loading, content and empty views and passes successful
 * results to the adapter, while card taps and the first drag of the list are reported to the view
 * model.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.databinding.FragmentEpgCardListBinding
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerEpgComponent
import fr.telrobex.yatta.presentation.internal.di.modules.EpgModule
import fr.telrobex.yatta.presentation.presenter.channel.EPGFilterType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.epg.EpgDisplayState
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.setState

import javax.inject.Inject

class EpgFragment : BaseFragment(), OnItemContentClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentEpgCardListBinding? = null
    private var presenter: Presenter? = null

    /**
     * Set by the Dagger component built in injectDependencies during onCreate, so it must not be
     * read before then.
     */
    internal lateinit var viewModel: EpgViewModel
        @Inject set

    /**
     * A fresh Lazy is installed on every onDestroyView, so the next read builds the adapter
     * against the new view's RecyclerView and retry button instead of the destroyed ones.
     */
    private var epgAdapterHolder = newEpgAdapterHolder()
    private val epgAdapter get() = epgAdapterHolder.value

    /**
     * Reading binding here means the first access must come after onCreateView; the retry button
     * is optional in the error layout, and tapping it calls getEpg.
     */
    private fun newEpgAdapterHolder() = lazy {
        EpgAdapter.newInstance(
            EpgAdapter.Companion.EpgInitialization(
                binding.epgRecyclerView,
                this,
                binding.errorLayout?.buttonRetry,
                this::getEpg
            )
        )
    }

    /**
     * The keys must match those written by newInstance; a missing bundle or value fails on first
     * access with IllegalArgumentException.
     */
    private val epgId by lazy {
        arguments?.getString("extra.content.id")
            ?: throw IllegalArgumentException("Argument epgId must not be null")
    }
    private val epgLabel by lazy {
        arguments?.getString("EXTRA_EPG_FILTER_LABEL")
            ?: throw IllegalArgumentException("Argument epgLabel must not be null")
    }
    private val epgFilterType by lazy {
        (arguments?.getSerializable("EXTRA_EPG_FILTER_TYPE") as? EPGFilterType)
            ?: throw IllegalArgumentException("Argument epgFilterType must not be null")
    }
    private val epgDate by lazy {
        arguments?.getLong("EXTRA_EPG_DATE")
            ?: throw IllegalArgumentException("Argument epgDate must not be null")
    }

    private val position by lazy {
        arguments?.getInt("EXTRA_EPG_POSITION")
            ?: throw IllegalArgumentException("Argument position must not be null")
    }

    /**
     * Any state other than Loading or Success, errors included, shows the empty child.
     */
    private val epgObserver: (EpgDisplayState) -> Unit = { state ->
        when (state) {
            is EpgDisplayState.Loading -> {
                binding.viewFlipperEpg.setState(StateChild.LOADING)
            }
            is EpgDisplayState.Success -> {
                binding.viewFlipperEpg.setState(StateChild.CONTENT)
                epgAdapter.updateData(state.epg)
            }
            else -> {
                binding.viewFlipperEpg.setState(StateChild.EMPTY)
            }
        }
    }

    companion object {

        fun newInstance(
            id: String,
            label: String,
            epgFilterType: EPGFilterType,
            date: Long,
            position: Int
        ) = EpgFragment().apply {
            arguments = Bundle().apply {
                putString("extra.content.id", id)
                putString("EXTRA_EPG_FILTER_LABEL", label)
                putLong("EXTRA_EPG_DATE", date)
                putSerializable("EXTRA_EPG_FILTER_TYPE", epgFilterType)
                putInt("EXTRA_EPG_POSITION", position)
            }
        }
    }

    override fun getPresenter(): Presenter? = presenter

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEpgCardListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        epgAdapterHolder = newEpgAdapterHolder()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Observation is renewed here because onPause removes the observer, and the guide is
        // requested again on every resume.
        observeViewModel()
        getEpg()

        with(binding.epgRecyclerView) {
            // Clearing first stops resumes from stacking listeners; since each new listener
            // reports its first drag once, the scrolling event can be sent again after every
            // resume.
            clearOnScrollListeners()
            addOnScrollListener(EpgOnScrollListener())
            setHasFixedSize(true)
            setItemViewCacheSize(1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Because this removes the observer, hasObservers is false again, so the next onResume
        // registers it anew.
        viewModel.epgDisplayState.removeObserver(epgObserver)
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored: nothing is tracked or opened.
        content?.run {
            viewModel.notifyClick(
                this,
                contentPosition,
                epgLabel,
                position,
                TrackingEvent.Screen.ChannelsTab
            )
            // The tracking notification is sent before processClick hands the content on together
            // with lastPage.
            processClick(this, lastPage)
        }
    }

    fun getEpg() {
        viewModel.getEpg(epgId, epgFilterType, epgDate)
    }

    private fun observeViewModel() {
        // Observe the display state only once
        if (viewModel.epgDisplayState.hasObservers()) return

        viewModel.epgDisplayState.observe(viewLifecycleOwner, epgObserver)
    }

    private fun injectDependencies() {
        // Builds the component from the application's tracking component and an EpgModule bound to
        // this fragment, then fills the injected fields; this requires the fragment to be attached
        // to an activity.
        DaggerEpgComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .epgModule(EpgModule(this))
            .build()
            .inject(this)
    }

    override fun isNavBarVisible(): Boolean {
        return true
    }

    inner class EpgOnScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Per-listener flag, so each listener instance reports at most once.
         */
        private var hasScrolled = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the start of a user drag counts; scroll states other than dragging leave the
            // flag unchanged.
            if (!hasScrolled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hasScrolled = true
                viewModel.notifyScrolling(epgLabel, epgFilterType)
            }
        }
    }
}
