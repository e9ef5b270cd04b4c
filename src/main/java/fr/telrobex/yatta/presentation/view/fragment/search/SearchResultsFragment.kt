/*
 * Shows search results: a SearchView whose query-text events are trimmed and passed to a child
 * SearchResultsPageFragment, found by tag. When the "extra.sharedelement" argument is true,
 * onCreate installs a 300 ms move transition as the shared-element enter transition. The app bar
 * is made visible only when that transition ends, and the flag is then cleared in the arguments.
 * The binding exists only between onCreateView and onDestroyView. Retrying re-submits the current
 * query, and an empty query shows the empty-search text.
 */
package fr.telrobex.yatta.presentation.view.fragment.search

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentSearchResultsBinding
import fr.telrobex.yatta.presentation.internal.utils.TypefaceUtils
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchResultsFragment : BaseFragment(), BaseContentAdapter.OnItemClickListener<ContentViewType> {

    private var _binding: FragmentSearchResultsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentSearchResultsBinding
        get() = _binding!!
    /**
     * Always null, so getPresenter returns null.
     */
    private val presenter: Presenter? = null

    override fun getPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This is read in onCreate so the enter transition is set before the fragment's views
        // appear.
        if (getBooleanFromBundle("extra.sharedelement")) {
            startTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchResultsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a shared element the bar is shown at once. Otherwise its visibility is left to
        // the layout until onTransitionEnd.
        if (!getBooleanFromBundle("extra.sharedelement")) {
            binding.fragmentSearchAppbarlayout.visibility = View.VISIBLE
        }

        setupToolbar(binding.toolbar, "", true, null)
        // Posting defers search-view setup until the root's queued runnables run, after the
        // current view creation.
        binding.root.post {
            setUpSearchView(binding.fragmentSearchSearchview)
        }
        // Page tracking is delegated to the child results fragment, if one exists.
        trackPage()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setMenuIconsVisibility(menu, false, false)
        activity?.let {
            colorIcons(menu, ContextCompat.getColor(it, R.color.icon_tint))
        }
    }

    override fun onItemClick(item: ContentViewType) = Unit

    override fun onRetryClick(errorType: String) {
        with(binding.fragmentSearchSearchview) {
            // Setting the current query again with submit set to true makes the search view emit a
            // submitted event, so the child receives the same text again.
            setQuery(query, true)
        }
    }

    private fun handleQueryTextEvent(event: SearchViewQueryTextEvent) {
        // Events are ignored while the fragment is not visible.
        if (!isVisible) return
        // The trim drops every leading and trailing character up to the space character, for
        // example "  cat\n" becomes "cat".
        event.queryText().toString().trim { it <= ' ' }.let { searchText ->
            if (event.isSubmitted) binding.fragmentSearchSearchview.clearFocus()

            // The child is looked up now, and that same instance receives the query in the posted
            // runnable.
            val fragment = currentFragment
            binding.fragmentSearchSearchview.post {
                fragment?.setQuery(searchText)
            }

            // Show the empty search view if query empty
            binding.textviewEmptysearch.isVisible = searchText.isEmpty()
        }
    }

    override fun onPause() {
        // Focus is dropped before the fragment pauses.
        binding.fragmentSearchSearchview.clearFocus()
        super.onPause()
    }

    override fun trackPage() {
        currentFragment?.trackPage()
    }

    /**
     * Set up the search bar
     */
    private fun setUpSearchView(searchView: SearchView) {
        // Not iconified means the SearchView is expanded, showing its text field rather than only
        // the search icon.
        searchView.setIconified(false)
        searchView.queryHint = context?.getString(R.string.search_page_hint)
        addDisposable(
            RxYattaUtils.createSearchTextEventsObservable(binding.fragmentSearchSearchview)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleQueryTextEvent(it) }
        )

        // This is AppCompat's id for the text field inside SearchView.
        val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchEditText.context?.let {
            searchEditText.setTextColor(ContextCompat.getColor(it, R.color.true_white))
            searchEditText.setHintTextColor(ContextCompat.getColor(it, R.color.grey_ftv))
        }
        // The unit is pixels because getDimension already converts the resource to pixels.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchEditText.resources.getDimension(R.dimen.search_bar_text_size))
        searchEditText.typeface = TypefaceUtils.get(searchEditText.context, 0)

        // This replaces SearchView's own close-button listener, so a tap only clears the text and
        // shows the empty-search label.
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn).setOnClickListener {
            resetSearch(searchEditText)
        }

        // A query that is already present, for example a restored one, leaves the field without
        // focus.
        if (!searchView.query.isNullOrEmpty()) {
            searchView.clearFocus()
        }
    }

    private fun resetSearch(searchEditText: EditText) {
        searchEditText.setText("")
        binding.textviewEmptysearch.visibility = View.VISIBLE
    }

    private fun startTransition() {
        // android.R.transition.move animates the shared element's position and size. If inflation
        // yields null, no transition is installed.
        val transition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move) ?: return
        transition.duration = 300L
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                // No-op
            }

            override fun onTransitionEnd(transition: Transition) {
                binding.fragmentSearchAppbarlayout.visibility = View.VISIBLE
                // Clearing the flag makes a later view recreation show the app bar at once in
                // onViewCreated, and keeps the transition from being installed again.
                resetExtraSharedElementFromBundle()
            }

            override fun onTransitionCancel(transition: Transition) {
                // No-op
            }

            override fun onTransitionPause(transition: Transition) {
                // No-op
            }

            override fun onTransitionResume(transition: Transition) {
                // No-op
            }
        })

        sharedElementEnterTransition = transition
    }

    /**
     * @return current fragment
     */
    private val currentFragment: SearchResultsPageFragment?
        get() = childFragmentManager.findFragmentByTag(context?.getString(R.string.search_result_fragment_tag)) as SearchResultsPageFragment?

    private fun resetExtraSharedElementFromBundle() {
        arguments?.putBoolean("extra.sharedelement", false)
    }

    companion object {

        /**
         * Both defaults give an empty provenance and no shared-element transition.
         */
        fun newInstance(provenance: String = "", hasSharedElement: Boolean = false) = SearchResultsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("extra.sharedelement", hasSharedElement)
                putString("extra.last.page", provenance)
            }
        }
    }

}
