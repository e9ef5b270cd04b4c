/*
 * Base screen for a page that shows program content in one or two tabs inside a ViewPager2, and
 * switches a ViewFlipper between loading, error and content as the view model's display state
 * changes. Subclasses inject the view model, build the pager adapter in setAdapter, and may hide
 * the toolbar or react in onPageReady. onViewCreated binds the widgets first, then wires retry and
 * pull-to-refresh to a forced fetch; onResume requests a non-forced fetch each time. The tabs
 * state decides whether the slider and the pager are visible, and selectedTabPosition keeps the
 * user's tab across later state updates.
 */
package fr.telrobex.yatta.presentation.view.fragment.page

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.page.TabsPageDisplayState
import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel
import fr.telrobex.yatta.presentation.presenter.program.DisplayableTab
import fr.telrobex.yatta.presentation.presenter.program.TabsState
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.program.ExtraProgramPageFragment
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment
import fr.telrobex.yatta.presentation.view.views.player.SliderTabs

@StabilityInferred(parameters = 0)
abstract class TabsPageFragment(
    private val presenter: Presenter? = null,
) : BaseFragment() {

    override fun getPresenter(): Presenter? = presenter

    /**
     * Dependency injection
     */
    abstract fun injectDependencies()

    /**
     * ViewModel
     */
    lateinit var viewModel: TabsPageViewModel

    /**
     * WIDGETS
     */
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var toolbar: Toolbar
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var swipeContainer: SwipeRefreshLayout
    private lateinit var programSliderTabs: SliderTabs
    protected lateinit var programViewPager: ViewPager2
    /**
     * -1 means no tab has been chosen yet, so the first WithPager state picks one; after that,
     * only user clicks change it.
     */
    private var selectedTabPosition: Int = -1

    protected lateinit var fragmentStateAdapter: FragmentStateAdapter

    /**
     * LIFECYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any view code, because viewModel is lateinit and is read in
        // onViewCreated and onResume.
        injectDependencies()
        setHasOptionsMenu(isToolbarDisplayed())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Init widgets (should be done first)
        initView(view)
        // Configure buttons
        view.findViewById<AppCompatButton>(R.id.button_retry).setOnClickListener { viewModel.fetchPage(true) }
        // Retry and pull-to-refresh both pass true to force a fetch, while onResume passes false.
        swipeContainer.setOnRefreshListener { viewModel.fetchPage(true) }
        // Setup title
        setupToolbar(title)
        // Observe the viewModel
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Fetch (or refetch) the page
        viewModel.fetchPage(false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This passes false to setMenuIconsVisibility each time the menu is prepared, before the
        // base handling runs.
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * POLYMORPHISM
     */
    protected open fun observeViewModel() {
        viewModel.displayState.observe(viewLifecycleOwner) { displayState ->
            when (displayState) {
                is TabsPageDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is TabsPageDisplayState.Error -> {
                    viewFlipper.setState(StateChild.ERROR)
                    swipeContainer.isRefreshing = false
                }
                is TabsPageDisplayState.Success -> {
                    viewFlipper.setState(StateChild.CONTENT)
                    setupToolbar(displayState.pageName)

                    // After a pull-to-refresh, isRefreshing is still true here, so
                    // notifyVisibility is skipped. The flag is only cleared on the next line, so
                    // swapping the two lines would notify on every success.
                    if (swipeContainer.isRefreshing == false) viewModel.notifyVisibility()
                    swipeContainer.isRefreshing = false

                    onPageReady()
                }
            }
        }

        viewModel.extraProgramState.observe(viewLifecycleOwner) {
            // Only a true value adds the extra fragment; false leaves the container as it is.
            if (it) displayExtraProgramFragment()
        }

        viewModel.tabsState.observe(viewLifecycleOwner) {
            when (it) {
                TabsState.Empty -> {
                    programSliderTabs.isVisible = false
                    programViewPager.isVisible = false
                }

                is TabsState.NoPager -> {
                    // A single tab is shown without the slider and goes to the adapter as a
                    // one-element list.
                    viewModel.trackSimpleProgramPage()

                    programSliderTabs.isVisible = false
                    programViewPager.isVisible = true

                    setAdapter(it.pageId, listOf(it.tab))
                }

                is TabsState.WithPager -> {
                    programSliderTabs.isVisible = true
                    programViewPager.isVisible = true

                    configureViewPager(it, it.pageId)

                    // configureViewPager has already replaced -1 with a real index, so the lookup
                    // into tabsSections is in range.
                    viewModel.trackPagerImpression(
                        it.tabsSections[selectedTabPosition].label,
                        selectedTabPosition
                    )
                }
            }
        }
    }

    protected open fun isToolbarDisplayed(): Boolean {
        return true
    }

    protected open fun onPageReady() {
        // Do nothing
    }

    /**
     * This overload chooses between showing the toolbar with the given title and hiding it, and
     * only calls the four-argument setupToolbar when it is shown.
     */
    protected fun setupToolbar(title: String) {
        if (isToolbarDisplayed()) {
            toolbar.isVisible = true
            setupToolbar(toolbar, title, true, textviewToolbarTitle)
        } else {
            toolbar.isVisible = false
        }
    }

    /**
     * PRIVATE
     */
    private fun configureViewPager(tabState: TabsState.WithPager, pageId: Int) {
        setAdapter(pageId, tabState.tabsSections)

        programSliderTabs.attachPager(programViewPager)
        // The slider takes titles from the first two sections, so a WithPager state needs at least
        // two of them.
        val leftTab = tabState.tabsSections[0]
        val rightTab = tabState.tabsSections[1]
        programSliderTabs.setTabTitles(leftTab.label, rightTab.label)
        programSliderTabs.setPublisherClickListener { tabName, position -> onPageChanged(tabName, position) }

        // Only the first WithPager state reads the isSelected flags. For example, sections flagged
        // [false, true] give position 1; if the user then taps position 0, a refresh keeps 0.
        if (selectedTabPosition < 0) {
            selectedTabPosition = getSelectedTabIndex(tabState.tabsSections)
        }
        programSliderTabs.setPageByPosition(selectedTabPosition)
    }

    protected abstract fun setAdapter(pageId: Int, sections: List<DisplayableTab>)

    private fun onPageChanged(tabName: String, position: Int) {
        viewModel.trackPagerClick(tabName, position)
        // Storing the position is what lets the next tab-state update reopen this tab.
        selectedTabPosition = position
    }

    open fun initView(view: View) {
        swipeContainer = view.findViewById(R.id.swipeContainer)
        viewFlipper = view.findViewById(R.id.viewFlipper)
        toolbar = view.findViewById(R.id.toolbar)
        textviewToolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        programSliderTabs = view.findViewById(R.id.playerSliderTabs)
        programViewPager = view.findViewById(R.id.playerViewPager)

        // Disable saved instance state
        programViewPager.isSaveEnabled = false
    }

    private fun getSelectedTabIndex(tabs: List<DisplayableTab>): Int {
        // indexOfFirst returns -1 when no tab is flagged, and the next line clamps that to 0. For
        // example, [false, false] gives 0.
        var selectedTabIndex = tabs.indexOfFirst { it.isSelected }
        selectedTabIndex = if (selectedTabIndex < 0) 0 else selectedTabIndex
        return selectedTabIndex
    }

    private fun getExtraProgramUrl(): String? {
        // Only TabsProgramPageFragment provides a link and a code; every other subclass passes
        // null to ExtraProgramPageFragment.
        return if (this is TabsProgramPageFragment) {
            this.programLink
        } else {
            null
        }
    }

    private fun getExtraProgramCode(): String? {
        return if (this is TabsProgramPageFragment) {
            this.programCode
        } else {
            null
        }
    }


    private fun displayExtraProgramFragment() {
        // replace swaps out any extra fragment already in the container, so repeated true values
        // do not stack copies.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_extra_program_container,
                ExtraProgramPageFragment.newInstance(getExtraProgramUrl(), getExtraProgramCode())
            )
            .commit()
    }
}
