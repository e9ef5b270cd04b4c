/*
 * Hosts a leanback SearchSupportFragment found in the results frame, wires its search bar, orb,
 * text field and results grid back to itself, and forwards typed text to the view model's query. A
 * coroutine collects the view model's UI state while the view is resumed and switches between a
 * message, a loader and result rows in the shared rowsAdapter, which o() hands to the child
 * fragment. onCreate must run before o() or any state handling because rowsAdapter is lateinit,
 * and onCreateView must set searchSupport before onViewCreated wires the child. View references
 * live only between onViewCreated and onDestroyView.
 */
package fr.telrobex.androidtv.search.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchEditText
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.SpeechOrbView
import androidx.leanback.widget.o
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fr.telrobex.androidtv.R
import fr.telrobex.player.ui.views.FtvLoaderView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CardPresenter
import unnamed.DelayedFocusAction
import unnamed.FallbackFocusListener
import unnamed.ImageLoader
import unnamed.ItemClickListener
import unnamed.ResourceHelper
import unnamed.ResultState
import unnamed.ResultsState
import unnamed.RowsAdapter
import unnamed.SearchBinder
import unnamed.SearchFocusListener
import unnamed.SearchHost
import unnamed.SearchResultsCallback
import unnamed.SearchTextWatcher
import unnamed.SearchViewModel
import unnamed.SessionStore
import unnamed.SpeechOrbClickListener
import unnamed.TvFeatureFlags
import unnamed.ViewTreeHelper

class TextSearchFragment : Fragment(), SearchSupportFragment.i {

    private var searchBinder: SearchBinder? = null

    private var searchSupport: SearchSupportFragment? = null

    /**
     * Stays null unless the attaching context implements SearchHost.
     */
    private var hostCallback: SearchHost? = null

    /**
     * Built in onCreate, so calling o() before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rowsAdapter: RowsAdapter

    /**
     * Reset to false each time a new view is created.
     */
    private var searchInitialized = false
    private var titleView: TextView? = null
    private var brandImage: ImageView? = null
    private var loaderView: FtvLoaderView? = null
    private var messageView: TextView? = null

    /**
     * Koin resolves both dependencies lazily on first access.
     */
    private val featureFlags: TvFeatureFlags by inject()
    private val sessionStore: SessionStore by inject()
    private val searchViewModel: SearchViewModel by viewModel()

    private val focusState = androidx.leanback.widget.o()

    /**
     * c and d both write the same query, so typing and submitting reach the view model the same
     * way.
     */
    override fun c(newQuery: String) {
        searchViewModel.query.value = newQuery
    }

    override fun d(query: String) {
        searchViewModel.query.value = query
    }

    @SuppressLint("RestrictedApi")
    override fun o(): RowsAdapter = rowsAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchHost) {
            hostCallback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Card size comes from dimension resources in pixels and is shared by every card the
        // presenter binds.
        val cardWidth = resources.getDimensionPixelSize(R.dimen.default_width)
        val cardHeight = resources.getDimensionPixelSize(R.dimen.default_height)
        val cardPresenter = CardPresenter(cardWidth, cardHeight)
        rowsAdapter = RowsAdapter(cardPresenter)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_search, container, false)

        // The non-nullable cast throws if the frame holds no fragment or a fragment of another
        // type, so the layout must host a SearchSupportFragment there.
        val fragment = childFragmentManager.findFragmentById(R.id.lb_results_frame)
        searchSupport = fragment as SearchSupportFragment
        searchInitialized = false

        return root
    }

    /**
     * The fragment can outlive its view, so these references are dropped before super to avoid
     * holding destroyed views.
     */
    override fun onDestroyView() {
        titleView = null
        brandImage = null
        loaderView = null
        messageView = null
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    @Suppress("LocalVariableName", "ktlint:standard:property-naming", "LocalVariableName")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.title_search)
        brandImage = view.findViewById(R.id.brand_splash)
        loaderView = view.findViewById(R.id.loading_search)
        messageView = view.findViewById(R.id.search_progress)
        val iconLeftVisible = view.paddingLeft > 0

        focusState.i = false
        focusState.g = false

        // The listening colors are applied only when both searchSupport and its r are non-null.
        searchSupport?.let { searchSupport ->
            val searchAffordanceColors = SearchOrbView.Colors(
                ResourceHelper.ColorResolver.getColor(requireContext(), R.color.color_search_orb_normal),
                ResourceHelper.ColorResolver.getColor(requireContext(), R.color.color_search_orb_normal),
                0,
            )
            searchSupport.r?.setSearchAffordanceColorsInListening(searchAffordanceColors)
        }

        // With voice search on, the orb gets the main color and a SpeechOrbClickListener;
        // otherwise the editor's left focus is routed to the orb id and a fallback focus listener
        // is used.
        if (featureFlags.isVoiceSearchEnabled()) {
            val microphoneFrame = this.view?.findViewById<View>(R.id.microphoneIconFrame)
            val sbarLayout = this.view?.findViewById<View>(R.id.lb_search_bar)?.findViewById<SpeechOrbView>(R.id.lb_search_orb)
            val sbarFooter = this.view?.findViewById<SearchEditText>(R.id.lb_search_text_editor)

            sbarLayout?.setOrbColor(ResourceHelper.ColorResolver.getColor(requireContext(), R.color.global_main_color))
            microphoneFrame?.background = ResourceHelper.DrawableResolver.getDrawable(requireContext(), R.drawable.transparent)

            sbarLayout?.setOnClickListener(SpeechOrbClickListener(this))
            sbarFooter?.onFocusChangeListener = SearchFocusListener(
                microphoneFrame,
                this,
            )
        } else {
            val microphoneFrame = this.view?.findViewById<View>(R.id.microphoneIconFrame)
            microphoneFrame?.background = ResourceHelper.DrawableResolver.getDrawable(requireContext(), R.drawable.transparent)

            this.view?.let { root ->
                val sbarFooter = root.findViewById<SearchEditText>(R.id.lb_search_text_editor)
                sbarFooter.onFocusChangeListener = FallbackFocusListener(microphoneFrame, this)
                sbarFooter.nextFocusLeftId = R.id.lb_search_orb
            }
        }
        // The search bar title is set in both branches, after the focus wiring.
        view.findViewById<SearchBar>(R.id.lb_search_bar).setTitle(requireContext().getString(R.string.search_hint))

        searchSupport?.let { searchSupport ->
            // Register this fragment as the results provider
            if (searchSupport.s !== this) {
                searchSupport.s = this
                searchSupport.m.removeCallbacks(searchSupport.o)
                searchSupport.m.post(searchSupport.o)
            }

            searchSupport.u = SearchResultsCallback(
                this
            )

            val myListener = ItemClickListener(
                this,
            )
            if (myListener !== searchSupport.v) {
                searchSupport.v = myListener
                val grid = searchSupport.q
                grid?.setOnItemViewClickedListener(myListener)
            }
            val searchInput: TextView = view.findViewById(R.id.lb_search_text_editor)

            // Every text change goes to SearchTextWatcher, alongside the c and d callbacks.
            searchInput.addTextChangedListener(SearchTextWatcher(this))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, then restarts with the
            // latest state; tying it to the view lifecycle stops it when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each of the four states decides whether the message, the loader or the rows are
                // shown.
                searchViewModel.uiState.collect { state ->
                    when (state) {
                        is ResultState.Empty -> {
                            showMessage(R.string.message_no_result)
                        }

                        is ResultState.Idle -> {
                            showMessage(R.string.message_search)
                        }

                        is ResultState.Loading -> {
                            showLoader()
                        }

                        is ResultState.Success -> {
                            onResultsLoaded(state.data)
                        }
                    }
                }
            }
        }

        brandImage?.let { image ->
            ImageLoader.load(image, this, null, false)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showMessage(resId: Int) {
        // Rows are cleared first so stale results never show under the message.
        rowsAdapter.clear()
        messageView?.setText(resId)
        loaderView?.setVisibility(android.view.View.GONE)
        messageView?.setVisibility(android.view.View.VISIBLE)
    }

    @SuppressLint("RestrictedApi")
    private fun showLoader() {
        // The loader replaces both the rows and any message.
        rowsAdapter.clear()
        messageView?.setVisibility(android.view.View.GONE)
        loaderView?.setVisibility(android.view.View.VISIBLE)
    }

    @SuppressLint("RestrictedApi")
    private fun onResultsLoaded(list: List<Any?>) {
        // The grid's left padding is set to the poster width while top, right and bottom padding
        // are kept.
        val offsetValue = requireContext().resources.getDimensionPixelSize(R.dimen.width_recycler_poster)
        val grid = searchSupport?.q?.gridView
        grid?.let { v ->
            v.setPadding(offsetValue, v.paddingTop, v.paddingRight, v.paddingBottom)
        }
        // INVISIBLE, unlike the GONE used in showMessage, keeps their layout space.
        loaderView?.visibility = View.INVISIBLE
        messageView?.visibility = View.INVISIBLE
        focusState.b_4 = true
        // The diff callback lets the adapter update only the rows that changed instead of
        // rebuilding the list.
        rowsAdapter.setItems(list, ResultsState.diffCallback.value)

        // Restore the previously selected row, and the item within it when known
        searchViewModel.selectedRow.position.value?.let { offset ->
            searchViewModel.selectedItem.position.value?.let { count ->
                val task = o.d(count)
                task.b = false
                searchSupport?.q?.selectRowItem(offset, task)
            }
                ?: searchSupport?.q?.setSelectedPosition(offset, false)
        }
    }

    /**
     * true clears the selected result; false posts a DelayedFocusAction on the view, and does
     * nothing when the view is already gone.
     */
    fun resetSearch(empty: Boolean) {
        if (empty) {
            searchViewModel.selectedResult.value = null
        } else {
            view?.let { view ->
                ViewTreeHelper.post(view, DelayedFocusAction(1, this))
            }
        }
    }
}
