package fr.telrobex.yatta.presentation.view.common.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.presentation.view.common.AutofitRecyclerView
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.EndlessRecyclerViewScrollListener

/**
 * A Fragment use to display a grid of element.
 * Element are recycled and added when the user reach the end of the screen.
 */
abstract class GridFragment : BaseFragment() {
    /**
     * Set in setupRecyclerView. onDestroyView reads it only when recyclerView is non-null, which
     * means setup already ran.
     */
    private lateinit var onEndReachedListener: OnEndReachedListener
    protected var recyclerView: RecyclerView? = null
        private set

    /**
     * Set up the RecyclerView composant
     * @param adapter
     * Set the data and item displayed with thanks to the adapter.
     * @param view
     * The recyclerView view on which the data will be available.
     * @param addItemDecoration
     * Ignored by this grid layout.
     */
    override fun setupRecyclerView(adapter: RecyclerView.Adapter<*>, view: RecyclerView?, addItemDecoration: Boolean) {
        // 3 columns on tablet portrait, 4 on tablet landscape, otherwise 1.
        val span = getSpan()
        // A new listener is created on each call, and onDestroyView removes only the latest one.
        onEndReachedListener = OnEndReachedListener()
        recyclerView = view
        if (recyclerView != null) {
            recyclerView?.let { list ->
                list.layoutManager = GridLayoutManager(activity, span, GridLayoutManager.VERTICAL, false)
                list.adapter = adapter
                list.addOnScrollListener(onEndReachedListener)

                // Called last, once the layout manager, adapter and scroll listener are attached.
                if (list is AutofitRecyclerView) {
                    list.updateLayout()
                }
            }
        }
    }

    private fun getSpan(): Int {
        return if (FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext())) {
            3
        } else if (FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext())) {
            4
        } else {
            1
        }
    }

    /**
     * Called by the scroll listener when the end is near. Subclasses fetch and append more items.
     */
    protected abstract fun loadMoreData()

    override fun onDestroyView() {
        recyclerView?.removeOnScrollListener(onEndReachedListener)
        super.onDestroyView()
    }

    /**
     * Inner class, so onLoadMore can reach this fragment's loadMoreData.
     */
    private inner class OnEndReachedListener : EndlessRecyclerViewScrollListener() {
        override fun onLoadMore() {
            loadMoreData()
        }
    }
}
