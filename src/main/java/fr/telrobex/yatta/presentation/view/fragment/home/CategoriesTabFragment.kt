/*
 * Shows a grid of categories and switches a view flipper between loading, error and content as the
 * view model's displayState stream emits. A Dagger component injects the view model in onCreate,
 * before any view callback reads it. The adapter is built in onCreateView and attached to the
 * recycler in onViewCreated, then detached in onDestroyView. The recycler layout state is handed
 * to storeRecyclerViewState on pause and to restoreRecyclerViewState after each successful load,
 * both keyed by R.id.action_categories. Retry clicks and a restored network connection both send a
 * Refresh event to the view model, and item clicks notify it before opening the category page.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentCategoriesTabBinding
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerCategoriesTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.CategoriesTabModule
import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel
import fr.telrobex.yatta.presentation.presenter.categories.CategoryDisplayState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.home.CategoriesTabAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.extensions.setAccessibilityFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.setState

class CategoriesTabFragment(private val presenter: Presenter? = null) : BaseFragment(), BaseContentAdapter.OnItemClickListener<Category> {

    companion object {
        /**
         * Builds the tab with an empty arguments Bundle and sets title directly on the instance,
         * so presenter stays null.
         */
        fun newInstance(title: String) : CategoriesTabFragment {
            val fragment = CategoriesTabFragment()
            fragment.arguments = Bundle()
            fragment.title = title
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: FragmentCategoriesTabBinding? = null

    private lateinit var categoriesTabAdapter: CategoriesTabAdapter
    lateinit var viewModel: CategoriesTabViewModel

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModel is already set when the base class
        // and all later callbacks run.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCategoriesTabBinding.inflate(layoutInflater, container, false)

        // Each new view gets a fresh adapter in Grid mode, with this fragment as its item click
        // listener.
        categoriesTabAdapter = CategoriesTabAdapter().apply { setDelegates(this@CategoriesTabFragment, ViewMode.Grid, false, false) }

        // Glide.with(this) ties image loading to this fragment's lifecycle.
        categoriesTabAdapter.setRequestManager(Glide.with(this))

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            setupRecyclerView(categoriesTabAdapter, recyclerviewCategoriespage, true)
            // The error layout's title is set here; its retry button is wired just below.
            errorLayout.textviewRetryviewTitle.text = getString(R.string.error_page_message)
        }

        // The subscription is handed to addDisposable; the "PAGE_ERROR" tag is ignored, since
        // onRetryClick always sends Refresh.
        addDisposable(RxYattaUtils.createClickableViewObservable(binding?.errorLayout?.buttonRetry)
                .subscribe { onRetryClick("PAGE_ERROR") })

        (parentFragment as MainFragment?)?.let { mainFragment ->
            mainFragment.toolbarTitle?.let { toolbarTitle ->
                toolbarTitle.setupAccessibilityHeadline(title)
                toolbarTitle.setAccessibilityFocus()
            }
        }

        // Observing starts last, because the Success branch needs both the binding and the adapter
        // to exist.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Tracks the page on every resume, including each return to this tab.
        viewModel.trackPage()
    }

    override fun onPause() {
        // Layout state is stored before super.onPause, while the binding still holds the recycler.
        storeRecyclerViewState(R.id.action_categories, binding?.recyclerviewCategoriespage?.layoutManager)
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter is detached first; binding is cleared only after super.onDestroyView has
        // run.
        binding?.recyclerviewCategoriespage?.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun isNavBarVisible(): Boolean {
        return true
    }

    override fun onNetworkConnected() {
        // The view model may not be injected yet when connectivity comes back
        if (::viewModel.isInitialized) {
            viewModel.handleScreenEvent(ScreenEvent.Refresh())
        }
        super.onNetworkConnected()
    }

    override fun onItemClick(item: Category) {
        // The view model is notified first; the category page opens only when categoryCode is
        // non-null, taking the label and this tab's title.
        item?.let {
            viewModel?.notifyClick(it)
            item.categoryCode?.let { openCategoryPage(it, item.label, title) }
        }

    }

    override fun onRetryClick(errorType: String) {
        // Every error type leads to the same full Refresh.
        viewModel.handleScreenEvent(ScreenEvent.Refresh())
    }

    override fun trackPage() {
        viewModel.trackPage()
    }

    private fun observeViewModel() {
        // Collection is tied to viewLifecycleOwner, so it stops with the view and starts again for
        // each new one.
        viewModel.displayState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is CategoryDisplayState.Loading -> setState(binding?.viewFlipperCategoriesTab, StateChild.LOADING)

                is CategoryDisplayState.Error -> setState(binding?.viewFlipperCategoriesTab, StateChild.ERROR)

                is CategoryDisplayState.Success -> {
                    setState(binding?.viewFlipperCategoriesTab, StateChild.CONTENT)
                    categoriesTabAdapter.setContents(state.categories)

                    // The saved position is restored after setContents, so it applies to the
                    // filled list.
                    restoreRecyclerViewState(R.id.action_categories, binding?.recyclerviewCategoriespage)
                }
            }
        }
    }

    private fun injectDependencies() {
        // Combines the application's tracking component with a module built around this fragment,
        // then fills the injected fields.
        DaggerCategoriesTabComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .categoriesTabModule(CategoriesTabModule(this))
                .build()
                .inject(this)
    }
}
