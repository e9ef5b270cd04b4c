/*
 * Shows one section of the user's videos as a paged grid, whose section type is read from the
 * arguments as an index into SectionType.values(). Dependencies are injected in onCreate, then the
 * view is inflated and displayState is observed; each state switches the view flipper, fills the
 * adapter or attaches an endless-scroll listener. For SEEK_VIDEO only, a select menu action starts
 * YattaActionModeCallback, which turns on adapter multi-select, counts the selection and sends the
 * chosen ids to the view model for deletion. The later Delete or DeleteError state then removes
 * the selected items or shows a snackbar, and ends the action mode.
 */
package fr.telrobex.yatta.presentation.view.fragment.account.sections

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxMenuItem
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentContentPageBinding
import fr.telrobex.yatta.domain.content.DisplayableContent.DisplayableContentPage
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerMyVideosPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.MyVideosModule
import fr.telrobex.yatta.presentation.internal.utils.SnackbarUtils
import fr.telrobex.yatta.presentation.presenter.ContentDisplayState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel
import fr.telrobex.yatta.presentation.view.adapters.channel.ContentViewTypeGridAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.GridFragment
import fr.telrobex.yatta.presentation.view.common.listeners.EndlessRecyclerViewScrollListener
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.views.sections.VideoListView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The presenter is optional and newInstance never passes one, so getPresenter returns null for
 * fragments built that way.
 */
class MyVideosFragment(private val presenter: Presenter? = null) : GridFragment(),
    VideoListView,
    BaseContentAdapter.OnItemClickListener<ContentViewType> {

    override fun getPresenter(): Presenter? = presenter

    companion object {

        /**
         * sectionType must be a valid SectionType ordinal, because every read indexes
         * SectionType.values() with it and an out-of-range value throws.
         */
        fun newInstance(sectionType: Int, provenance: String): MyVideosFragment {
            val fragment = MyVideosFragment()
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_SECTION_TYPE", sectionType)
            bundle.putString("extra.last.page", provenance)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so binding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentContentPageBinding? = null
    private val binding get() = _binding!!
    /**
     * Created once per fragment and kept across view recreation; onDestroyView detaches it from
     * the old RecyclerView.
     */
    private val adapter = ContentViewTypeGridAdapter()
    /**
     * Set by the action mode callback when its contextual menu is built; it stays visible only
     * while at least one video is selected.
     */
    private var deleteItem: MenuItem? = null
    /**
     * Created in setupClicks, so it exists only for SEEK_VIDEO sections, whose menu is inflated.
     */
    private var actionModeCallbacks: YattaActionModeCallback? = null
    /**
     * Label of the last Success page, reused to restore the toolbar on NoMorePage and passed to
     * processClick.
     */
    private var contentTitle: String = ""

    /**
     * Assigned by the Dagger component in injectDependencies.
     */
    lateinit var viewModel: MyVideosPageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must run here, before onViewCreated and onResume read viewModel.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater without attaching to container.
        _binding = FragmentContentPageBinding.inflate(layoutInflater)
        val rootView = binding.root
        val glide = Glide.with(this)
        adapter.setRequestManager(glide)
        adapter.setDelegates(this, ViewMode.Grid, false, true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also rerun in onConfigurationChanged, so the grid is laid out again for the new
        // configuration.
        setupRecyclerView(adapter, binding.recyclerviewContent, true)
        binding.errorViewLayout.buttonRetry.setOnClickListener { viewModel.fetchContent() }
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        setupRecyclerView(adapter, binding.recyclerviewContent, true)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Only SEEK_VIDEO sections inflate the playback menu and wire the select action; other
        // sections add nothing here.
        if (SectionType.values()[getIntFromBundle("EXTRA_SECTION_TYPE")] == SectionType.SEEK_VIDEO) {
            setMenuIconsVisibility(menu, true)
            menuInflater.inflate(R.menu.menu_playback, menu)
            colorIcons(menu, ContextCompat.getColor(requireContext(), R.color.icon_tint))
            setupClicks(menu)
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // SEEK_VIDEO shows only the cast and select items; every other section hides all menu
        // icons.
        if (SectionType.values()[getIntFromBundle("EXTRA_SECTION_TYPE")] == SectionType.SEEK_VIDEO) setVisibleOnlySubmittedMenuIcons(menu, listOf(R.id.media_route_menu_item, R.id.action_select))
        else setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away, because the adapter outlives the view.
        binding.recyclerviewContent.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onReturnPage()
    }

    override fun onPause() {
        // Saves the scroll position before pausing so the grid can be restored.
        storeRecyclerViewState(binding.recyclerviewContent)
        super.onPause()
    }

    /**
     * resetHasMore runs on every click. In multi-select only Video items toggle and the delete
     * item follows whether anything is selected; otherwise a Content item opens, and its adapter
     * position is reported first.
     */
    override fun onItemClick(item: ContentViewType) {
        viewModel.resetHasMore()
        if (adapter.multiSelect) {
            (item as? Video)?.let { video ->
                adapter.selectItem(video)
                actionModeCallbacks?.setContextualMessage()
                adapter.notifyDataSetChanged()
                deleteItem?.isVisible = adapter.hasSelectedItems()
                if (adapter.hasSelectedItems()) viewModel.notifyDeleteVisibility(deleteItem?.isVisible == true)
            }
        } else {
            (item as? Content)?.let { content ->
                viewModel.notifyClick(content, adapter.getItemPosition(content))
                processClick(content, contentTitle)
            }
        }
    }

    private fun observeViewModel() {
        // Runs on each view creation, so the page is tracked every time the view is rebuilt.
        viewModel.sendPianoTemplatePage()
        viewModel.displayState.observe(viewLifecycleOwner, { state ->
            val type = SectionType.values()[getIntFromBundle("EXTRA_SECTION_TYPE")]
            when {
                state is ContentDisplayState.Loading -> binding.viewFlipperContent.setState(StateChild.LOADING)
                state is ContentDisplayState.Error -> binding.viewFlipperContent.setState(StateChild.ERROR)
                state is ContentDisplayState.Success<*> -> {
                    // Assumes every Success carries a DisplayableContentPage; any other content
                    // throws ClassCastException here.
                    contentTitle = (state.content as DisplayableContentPage).label
                    setupToolbar(binding.toolbarContent.toolbar, contentTitle, true, binding.toolbarContent.textviewToolbarTitle)
                    adapter.setContents((state.content as DisplayableContentPage).items)
                    notifyVisibility()
                    // Clears earlier listeners so that repeated Success states do not stack scroll
                    // listeners.
                    binding.recyclerviewContent.clearOnScrollListeners()
                    // A page with nextPage pages through loadMore. With no nextPage, SEEK_VIDEO
                    // and BOOKMARK_VIDEO page through hasMorePage, and any other section gets no
                    // paging.
                    when {
                        (state.content as DisplayableContentPage).nextPage != null -> addOnEndScrollListener()
                        type == SectionType.SEEK_VIDEO || type == SectionType.BOOKMARK_VIDEO -> addOnEndScrollContentListener()
                        else -> Unit
                    }
                    binding.viewFlipperContent.setState(StateChild.CONTENT)
                }
                state is ContentDisplayState.Delete -> removePlaybackVideos()
                state is ContentDisplayState.DeleteError -> showDeletePlaybackError("Une erreur est survenue")
                // LoadMore only appends a loader item; the loaded items come with a later state.
                state is ContentDisplayState.LoadMore -> adapter.addLoader()
                state is ContentDisplayState.NoMorePage -> {
                    adapter.removeLoader()
                    // The page label shown since the first page.
                    setupToolbar(binding.toolbarContent.toolbar, contentTitle, true, binding.toolbarContent.textviewToolbarTitle)
                    binding.viewFlipperContent.setState(StateChild.CONTENT)
                }
            }
        })
    }

    private fun notifyVisibility() {
        viewModel.notifyVisibility()
    }

    private fun addOnEndScrollContentListener() {
        // Drops observers from an earlier Success before observing again, so each hasMorePage
        // value is handled once.
        viewModel.hasMorePage.removeObservers(viewLifecycleOwner)
        viewModel.hasMorePage.observe(viewLifecycleOwner, { hasMorePage ->
            if (hasMorePage)
                binding.recyclerviewContent.addOnScrollListener(object : EndlessRecyclerViewScrollListener() {
                    override fun onLoadMore() {
                        viewModel.loadMoreContentPage()
                    }
                })
        })
    }

    private fun addOnEndScrollListener() {
        binding.recyclerviewContent.addOnScrollListener(object : EndlessRecyclerViewScrollListener() {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })
    }

    private fun injectDependencies() {
        // Read in onCreate, so the arguments must already be set, as newInstance does.
        val type = SectionType.values()[getIntFromBundle("EXTRA_SECTION_TYPE")]
        DaggerMyVideosPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .myVideosModule(MyVideosModule(type, this))
            .build()
            .inject(this)
    }

    /**
     * The VideoListView callbacks do nothing here, because all rendering comes from displayState.
     */
    override fun loadMoreData() { NO_OP }

    @Suppress("UNUSED_PARAMETER")
    override fun renderVideos(videos: Collection<Video?>) { NO_OP }

    @Suppress("UNUSED_PARAMETER")
    override fun removeVideo(deletedVideo: Video?) { NO_OP }

    @Suppress("UNUSED_PARAMETER")
    override fun onRetryClick(errorType: String) { NO_OP }

    override fun showLoading() { NO_OP }

    override fun showRetry() { NO_OP }

    override fun hideLoading() { NO_OP }

    @Suppress("UNUSED_PARAMETER") override fun showError(message: String?) { NO_OP }

    override fun hideRetry() { NO_OP }

    override fun showDeleteError() { NO_OP }

    override fun noData() { NO_OP }

    /**
     * Acts only while the fragment is visible. mMode is set only after a delete click, so the
     * action mode ends here only after a deletion was asked for.
     */
    fun removePlaybackVideos() {
        if (isFragmentVisible()) {
            adapter.removeSelectedVideoItems()
            actionModeCallbacks?.mMode?.finish()
        }
    }

    /**
     * Ends the action mode before showing the error, and shows the snackbar only if recyclerView
     * exists.
     */
    fun showDeletePlaybackError(message: String) {
        if (isFragmentVisible()) {
            actionModeCallbacks?.mMode?.finish()
            recyclerView?.let { view ->
                SnackbarUtils.createErrorSnackBar(view, message).show()
            }
        }
    }

    private fun setupClicks(menu: Menu) {
        val select = menu.findItem(R.id.action_select)
        // A new callback is built each time the menu is created, replacing the old one.
        actionModeCallbacks = YattaActionModeCallback(this, adapter)
        select?.let {
            // throttleFirst starts the action mode on the first click and ignores further clicks
            // for 1000 ms. It assumes the host context is an AppCompatActivity, and the
            // subscription is handed to addDisposable.
            val selected = RxMenuItem.clicks(it)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { actionModeCallbacks?.let { callback -> (context as AppCompatActivity).startSupportActionMode(callback) } }
            addDisposable(selected)
        }
    }

    /**
     * Runs the contextual selection mode for the fragment and adapter, holding both through weak
     * references so the action mode does not keep them alive.
     */
    class YattaActionModeCallback(fragment: MyVideosFragment, adapter: ContentViewTypeGridAdapter) : ActionMode.Callback {

        companion object {
            /**
             * Zero uses its own string instead of the plural; for example, 3 yields the
             * contextual_selection plural formatted with 3.
             */
            fun getQuantityStringZero(resources: Resources, quantity: Int): String {
                return when {
                    quantity == 0 -> resources.getString(R.string.contextual_select_elements)
                    else -> resources.getQuantityString(R.plurals.contextual_selection, quantity, quantity)
                }
            }
        }

        /**
         * If either reference has been cleared, every callback below skips its work.
         */
        private val fragmentRef = WeakReference(fragment)
        private val adapterRef = WeakReference(adapter)
        /**
         * Set only when delete is clicked, so the fragment can later finish the mode from a Delete
         * or DeleteError state.
         */
        var mMode: ActionMode? = null
            private set
        private var contextualMessageTextView: TextView? = null

        /**
         * Returning false means the menu is not updated on prepare.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        /**
         * Returns true even when a reference is gone, so the mode still starts, with an empty
         * menu.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            fragmentRef.get()?.let { myVideosFragment ->
                adapterRef.get()?.let { adapter ->
                    adapter.multiSelect = true
                    myVideosFragment.activity?.menuInflater?.let {
                        it.inflate(R.menu.menu_contextual_actionbar, menu)
                    }
                    // Hidden until the first video is selected; onItemClick shows it again.
                    myVideosFragment.deleteItem = menu.findItem(R.id.yatta_actionbar_delete)
                    myVideosFragment.deleteItem?.isVisible = false
                    // Inflated without a parent, because it becomes the mode's custom title view.
                    contextualMessageTextView = myVideosFragment.layoutInflater.inflate(R.layout.contextual_title, null) as TextView
                    setContextualMessage()
                    mode.customView = contextualMessageTextView
                    adapter.notifyDataSetChanged()
                }
            }
            return true
        }

        /**
         * Only the delete item is handled; returning false for other items leaves them unhandled.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
            if (item.itemId == R.id.yatta_actionbar_delete) {
                fragmentRef.get()?.let { myVideosFragment ->
                    adapterRef.get()?.let { adapter ->
                        myVideosFragment.viewModel.trackDeleteClick()
                        // Sends the ids of the selected videos to the view model for deletion.
                        val list = adapter.getSelectedVideoIds()
                        myVideosFragment.viewModel.deletePlaybackVideos(list)
                        myVideosFragment.deleteItem?.isVisible = false
                        mMode = mode
                    }
                }
                true
            } else {
                false
            }

        /**
         * Leaves multi-select and clears the selection whichever way the mode ends. An empty
         * adapter afterwards calls noData, which does nothing in this fragment.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            adapterRef.get()?.let { adapter ->
                fragmentRef.get()?.viewModel?.setPreviousStateVisibility(false)
                adapter.multiSelect = false
                adapter.clearSelectedItems()
                adapter.notifyDataSetChanged()
                if (adapter.itemCount == 0) fragmentRef.get()?.noData()
            }
        }

        /**
         * Shows the current number of selected items in the custom title, using the zero text when
         * nothing is selected.
         */
        fun setContextualMessage() {
            fragmentRef.get()?.let { myVideosFragment ->
                adapterRef.get()?.let { adapter ->
                    val count = adapter.selectedItems.size
                    val selectionText = getQuantityStringZero(myVideosFragment.resources, count)
                    contextualMessageTextView?.text = selectionText
                }
            }
        }
    }
}
