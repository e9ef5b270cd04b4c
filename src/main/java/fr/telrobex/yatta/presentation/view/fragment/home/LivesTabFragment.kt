/*
 * Shows live videos in a grid and drives a view flipper from the view model's displayState stream.
 * The view model is injected after super.onCreate, and the page is tracked in onStart. The adapter
 * is created in onViewCreated and fed from Success states. The error layout's retry button and
 * swipe-to-refresh both call getLives directly, and the swipe spinner is cleared only when a
 * Success state arrives. The paging and retry callbacks inherited from the base types do nothing
 * here.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import androidx.lifecycle.asLiveData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.databinding.FragmentLivesTabBinding
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerLivesTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.LivesTabModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.video.LivesDisplayState
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel
import fr.telrobex.yatta.presentation.view.adapters.home.LivesTabAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.extensions.setAccessibilityFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.fragments.GridFragment
import fr.telrobex.yatta.presentation.view.common.setState

class LivesTabFragment(private val presenter: Presenter? = null) : GridFragment(), BaseContentAdapter.OnItemClickListener<Video> {

    companion object {
        fun newInstance(title: String) : LivesTabFragment {
            val fragment = LivesTabFragment()
            // No arguments Bundle is set, only the title.
            fragment.title = title
            return fragment
        }
    }

    private var _binding: FragmentLivesTabBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: LivesTabAdapter
    internal lateinit var viewModel: LivesTabViewModel

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection follows super.onCreate, so viewModel is not yet set while the base onCreate
        // runs.
        injectDependencies()
    }

    override fun onStart() {
        super.onStart()
        // Tracking fires on every start, so each time the tab becomes visible again.
        viewModel.trackPage()
    }

    override fun isNavBarVisible(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLivesTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped here; the adapter field is replaced on the next
        // onViewCreated.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built per view with this fragment as the click listener and a Glide manager bound to its
        // lifecycle.
        adapter = LivesTabAdapter(this,  Glide.with(this))
        // The third argument is FtvUtils.isTablet(), so the recycler setup differs between tablets
        // and phones.
        setupRecyclerView(adapter, binding.contentLayout.recyclerviewLivesTab, FtvUtils.isTablet())

        binding.errorLayout.buttonRetry.setOnClickListener {
            // Retry reloads through getLives rather than through onRetryClick, which does nothing.
            viewModel.getLives()
        }

        binding.contentLayout.apply {
            // Pulling to refresh reloads the same way; the spinner stays until a Success state
            // clears it.
            swipeContainerInLiveTab.setOnRefreshListener { viewModel.getLives() }
        }

        (parentFragment as MainFragment?)?.let { mainFragment ->
            mainFragment.toolbarTitle?.let { toolbarTitle ->
                toolbarTitle.setupAccessibilityHeadline(title)
                toolbarTitle.setAccessibilityFocus()
            }
        }

        observeViewModel()
    }

    override fun onItemClick(item: Video) {
        item?.let {
            viewModel.notifyClick(it)
            // After notifying the view model, the video and this tab's title go to processClick.
            processClick(item, title)
        }
    }

    /**
     * All lives arrive in one list, so there is nothing to page.
     */
    override fun loadMoreData() { NO_OP }

    override fun onRetryClick(errorType: String) { NO_OP }

    private fun observeViewModel() {
        // Observes only while the view lifecycle is active, so binding is non-null whenever a
        // state is handled.
        viewModel.displayState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is LivesDisplayState.Loading -> setState(binding.viewFlipperLivesTab, StateChild.LOADING)

                is LivesDisplayState.Error -> setState(binding.viewFlipperLivesTab, StateChild.ERROR)

                is LivesDisplayState.Success -> {
                    setState(binding.viewFlipperLivesTab, StateChild.CONTENT)
                    adapter.setLives(state.lives)
                    // The view model refreshes the lives it showed by itself (refreshLives).
                    // The refresh spinner is cleared only once new content has been shown.
                    binding.contentLayout.swipeContainerInLiveTab.isRefreshing = false
                }
            }
        }
    }

    override fun trackPage() {
        viewModel.trackPage()
    }

    private fun injectDependencies() {
        // Same wiring as the other home tabs: the application's tracking component plus a module
        // around this fragment.
        DaggerLivesTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .livesTabModule(LivesTabModule(this))
            .build()
            .inject(this)
    }

}
