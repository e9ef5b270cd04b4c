/*
 * Shows sports results as tabs over a ViewPager2, and switches a ViewFlipper between loading,
 * error and content according to the ResultsDisplayState values the view model emits. Injection
 * runs in onCreate. onViewCreated then binds the views, sets up the toolbar and retry button, and
 * starts observing. Each Success rebuilds the pager adapter, the tab mediator and the page-change
 * callback. It also re-renders the Compose button row, whose handlers record a tracking event and
 * then navigate. The starting tab comes from the "results_page" argument that newInstance stores.
 */
package fr.telrobex.yatta.presentation.view.fragment.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.sportsresults.entities.SportsData
import fr.telrobex.yatta.design.compose.CtaLiveProgramContainer
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.EventMarkerCacheModuleFactory
import fr.telrobex.yatta.presentation.internal.di.components.DaggerArticleComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ResultsPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.SportsRepositoryModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.result.ResultsDisplayState
import fr.telrobex.yatta.presentation.presenter.result.ResultsPageViewModel
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.setState

/**
 * presenter defaults to null, and newInstance calls the no-argument constructor, so instances
 * built that way return null from getPresenter.
 */
class ResultsPageFragment(
    private val presenter: Presenter? = null
) : BaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var resultsViewPager: ViewPager2
    private lateinit var resultsTabLayout: TabLayout
    private lateinit var composeViewCTA: ComposeView
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var retryButton: AppCompatButton

    /**
     * Nothing in this class assigns viewModel, so it must be set before onViewCreated reads it, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ResultsPageViewModel

    /**
     * Holds the title of the last selected tab, set in onPageSelected; it stays null until a page
     * is first selected and is passed to sponsor-click tracking.
     */
    private var currentTab: String? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Lazy, so the argument is read only when getPageIndex first needs it, after the Bundle set in
     * newInstance is attached.
     */
    private val resultsPage: String by lazy { getStringFromBundle("results_page") }

    companion object {
        /**
         * resultPage may be a tab index written as digits or a universal link; getPageIndex tells
         * them apart by trying toInt first.
         */
        fun newInstance(resultPage: String? = null): BaseFragment {
            return ResultsPageFragment().apply {
                arguments = Bundle().apply {
                    putString("results_page", resultPage)
                }
            }
        }
    }


    override fun getPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onPrepareOptionsMenu to be called at all for this fragment.
        setHasOptionsMenu(true)
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_results_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because the later steps read lateinit views that are still
        // unassigned before it runs.
        initView(view)
        setupToolbar()
        setCtaEvents()
        observeViewModel()
        viewModel.trackTemplatePage()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared and passes false to the base class helper before the
        // super call.
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initView(view: View) {
        with(view) {
            viewFlipper = findViewById(R.id.viewFlipper)
            toolbar = findViewById(R.id.toolbar)
            textviewToolbarTitle = findViewById(R.id.textview_toolbar_title)
            composeViewCTA = findViewById(R.id.composeViewCta)
            resultsTabLayout = findViewById(R.id.resultsTabLayout)
            resultsViewPager = findViewById(R.id.resultsViewPager)
            retryButton = findViewById(R.id.button_retry)
        }
    }

    private fun injectDependencies() {
        // The cast fails with ClassCastException if the application object is not a
        // YattaApplication. ResultsPageModule receives this fragment itself.
        DaggerArticleComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .sportsRepositoryModule(SportsRepositoryModule())
            .resultsPageModule(ResultsPageModule(this))
            .eventMarkerCacheComponent(EventMarkerCacheModuleFactory.component)
            .build().inject(this)
    }

    private fun setupToolbar() {
        setupToolbar(
            toolbar,
            getString(R.string.results_title),
            true,
            textviewToolbarTitle
        )
        // Shows content before any state arrives; the observer then switches the flipper when
        // Loading or Error is emitted.
        viewFlipper.setState(StateChild.CONTENT)
    }

    private fun setCtaEvents() {
        retryButton.setOnClickListener {
            // The retry result comes back through resultsState, so the observer redraws the screen
            // without further work here.
            viewModel.fetch()
        }
    }

    private fun onWidgetVisible(title: List<String>) {
        // Each name is reported as its own visibility event, in list order.
        title.forEach {
            viewModel.notifyWidgetVisibility(it)
        }
    }

    private fun initResultsTabLayout(resultState: ResultsDisplayState.Success) {
        val results = resultState.results
        // onSponsorClicked is passed as a function reference, so sponsor clicks read currentTab at
        // the moment of the click. With offscreenPageLimit 1, one neighbouring page on each side
        // is kept built.
        val adapter = ResultsDataPagerAdapter(::onSponsorClicked).apply {
            resultsViewPager.offscreenPageLimit = 1
            resultsViewPager.adapter = this
            setResultState(resultState)
        }

        // Tab labels come from the same results list the adapter was given, indexed by pager
        // position.
        val configurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.text = results[position].title
            }

        // The old mediator is detached first so it stops syncing the tab layout to a pager adapter
        // that has just been replaced.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(resultsTabLayout, resultsViewPager, configurationStrategy).also { it.attach() }
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        resultsViewPager.isUserInputEnabled = false

        val pageIndex = getPageIndex(results)

        // A numeric index past the last tab is ignored; for example, with 3 tabs and an argument
        // of "5", 3 > 5 is false and the pager stays where it is.
        if (adapter.itemCount > pageIndex) {
            resultsViewPager.setCurrentItem(pageIndex, false)
        }

        // Unregistering the previous callback stops an earlier results list from handling page
        // events for the new adapter.
        pageChangeCallback?.let { resultsViewPager.unregisterOnPageChangeCallback(it) }
        val callback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                resultsViewPager.setCurrentItem(position)
                val listResultsTab: ArrayList<String> = arrayListOf()

                // A page with exactly one widget reports its own title. A page with a null widget
                // list or any other count reports the two fixed names instead.
                if (results[position].widget?.size == 1) {
                    listResultsTab.clear()
                    listResultsTab.add(results[position].title.orEmpty())
                } else {
                    listResultsTab.add("suivi_temps_reel")
                    listResultsTab.add("riders")
                }

                onWidgetVisible(listResultsTab)
                // Stored for onSponsorClicked, so sponsor tracking names the tab that is currently
                // shown.
                currentTab = results[resultsViewPager.currentItem].title
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 0 is ViewPager2.SCROLL_STATE_IDLE, so a tab click is reported once the pager has
                // settled on its page.
                if (state == 0) {
                    viewModel.notifyOnTabClicked(results[resultsViewPager.currentItem].title)
                }
            }
        }
        pageChangeCallback = callback
        resultsViewPager.registerOnPageChangeCallback(callback)
    }

    private fun onSponsorClicked(sponsorName: String) {
        viewModel.trackSponsorClick(
            sponsorName,
            currentTab
        )
    }

    // The page argument is either a tab index or a universal link matched from the last tab backwards
    private fun getPageIndex(results: List<SportsData>): Int {
        // A universal link that matches no entry yields -1. For links [a, b, a] and argument "a",
        // previous() first returns index 2, nextIndex() is then 2, and 2 is returned, so the last
        // match wins.
        return try {
            resultsPage.toInt()
        } catch (e: NumberFormatException) {
            run {
                val indexResult = results.listIterator(results.size)

                while (indexResult.hasPrevious()) {
                    if (indexResult.previous().universalLink == resultsPage) {
                        // This return exits getPageIndex itself, not only the run block.
                        return indexResult.nextIndex()
                    }
                }
                -1
            }
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment lives on.
        viewModel.resultsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultsDisplayState.Loading -> {
                    viewFlipper.setState(StateChild.LOADING)
                }
                is ResultsDisplayState.Error -> {
                    viewFlipper.setState(StateChild.ERROR)
                }
                is ResultsDisplayState.Success -> {
                    viewFlipper.setState(StateChild.CONTENT)

                    // Each Success replaces the whole Compose content, so the buttons always act
                    // on the newest state.
                    composeViewCTA.setContent {
                        CtaLiveProgramContainer(
                            livesCount = state.buttonsState.liveCount,
                            ctaConfig = state.buttonsState.ctaConfig,
                            onClickLiveButton = {
                                when (state.buttonsState.liveCount) {
                                    1 -> {
                                        viewModel.trackCtaClick(
                                            "resultats_cta_voir_le_direct",
                                            "a_voir_absolument_du_11_juin_2023_jour_15"
                                        )
                                        // The cast throws if state.video is null or not a Video.
                                        processClick(state.video as Video)
                                    }
                                    2 -> {
                                        viewModel.trackCtaClick(
                                            "resultats_cta_voir_les_directs",
                                            "a_voir_absolument_du_11_juin_2023_jour_15"
                                        )
                                        // With two lives, the app goes to the multiple-lives page
                                        // for this event path instead of playing a single video.
                                        navigateToMultipleLives(
                                            state.eventPath,
                                            getString(R.string.results_title),
                                            false
                                        )
                                    }
                                }
                            },
                            onClickResultButton = {
                                viewModel.trackCtaClick(
                                    "resultats_cta_les_resultats",
                                )
                                openEventPage(
                                    state.eventPath,
                                    state.eventLabel,
                                    getString(R.string.results_title)
                                )
                            },
                            onClickProgramButton = {
                                onClickProgramButton(
                                    state.buttonsState.ctaConfig.enableArticlesBtn,
                                    state.eventPath
                                )
                            },
                        )
                    }

                    // This runs on every Success emission. Each emission builds a new adapter and
                    // replaces the previous mediator and page callback.
                    initResultsTabLayout(state)
                }
            }
        }
    }

    private fun onClickProgramButton(
        enableArticlesBtn: Boolean,
        eventPath: String,
    ) {
        // The config flag picks the destination. When true, the all-articles page opens; when
        // false, the day-by-day program opens. Each branch records its own tracking label before
        // navigating.
        if (enableArticlesBtn) {
            viewModel.trackCtaClick("resultats_cta_tous_les_articles")
            openAllArticlesPageFragment(
                eventPath,
                getString(R.string.all_article_title).capitalized()
            )
        } else {
            viewModel.trackCtaClick("resultats_cta_le_programme_par_jour")
            openEventEpgFragment(eventPath, title, getString(R.string.results_title))
        }
    }
}
