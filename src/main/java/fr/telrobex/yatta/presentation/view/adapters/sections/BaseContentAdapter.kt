/*
 * Drives a RecyclerView list of ContentViewType rows, each drawn by a delegate adapter looked up
 * in a SparseArray keyed by the ViewType ordinal. At construction the list holds only skeleton
 * placeholders, and only the skeleton and NO_VIEW delegates exist, so setDelegates has to run
 * before real rows can be drawn by their own delegates. Subclasses push content through setItems,
 * addItem and removeItems, while callers can swap in a full-page error, append a trailing loader
 * or drop the skeletons. A view type with no delegate is logged and drawn by the NO_VIEW delegate,
 * and the Glide RequestManager stored here is handed to every holder created.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import fr.telrobex.yatta.presentation.view.adapters.delegate.ContentErrorDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.CursorRetryDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.LoaderDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.RetryDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.SkeletonDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder
import java.util.Locale

/**
 * numberOfSkeletons sets how many placeholder rows the list starts with; its default is
 * NUMBER_OF_SKELETONS.
 */
abstract class BaseContentAdapter<T : ContentViewType>(numberOfSkeletons: Int = NUMBER_OF_SKELETONS) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Both onCreateViewHolder and onBindViewHolder read this map, so a type with no entry gets the
     * fallback holder at creation and is then left unbound.
     */
    protected var adapters: SparseArray<DelegateAdapter<T>> = SparseArray()
        private set
    var items = mutableListOf<ContentViewType>()
        private set
    private var skeletons = mutableListOf<ContentViewType>()
    /**
     * Only setItems sets this to true; nothing in this class sets it back to false.
     */
    @JvmField
    var hasContent = false

    /**
     * Each sentinel row is one shared anonymous object with default equality, so remove and
     * indexOf find it by identity.
     */
    private val pageError = object : ContentViewType {
        override val viewType = ViewType.FULL_RETRY
    }
    private val footerError = object : ContentViewType {
        override val viewType = ViewType.CURSOR_RETRY
    }
    private val skeleton = object : ContentViewType {
        override val viewType = ViewType.SKELETON
    }
    private val loader = object : ContentViewType {
        override val viewType = ViewType.LOADER
    }

    /**
     * Gives -1 when no skeleton is in the list, which hideSkeletons uses to skip the refresh.
     */
    private val firstSkeletonIndex: Int
        get() = items.indexOf(skeleton)

    private var requestManager: RequestManager? = null

    init {
        init(numberOfSkeletons)
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (adapters.get(viewType) != null) {
            adapters.get(viewType)
                    .createViewHolder(parent)
                    .setRequestManager(requestManager)
        } else {
            // The NO_VIEW delegate is put in the map by init, so an unknown type still gets a
            // holder.
            Log.e(BaseContentAdapter::class.java.simpleName, String.format(Locale.getDefault(), "Missing Delegate for viewType (%d)", viewType))
            adapters.get(ViewType.NO_VIEW.ordinal)
                    .createViewHolder(parent)
                    .setRequestManager(requestManager)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        adapters.get(getItemViewType(position))?.onBindViewHolder(holder, getItem(position))
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            items[position].viewType.ordinal
        } else {
            ViewType.CURSOR_RETRY.ordinal
        }
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list, including skeletons and error rows, with a copy of the given items.
     */
    protected fun setItems(items: Collection<T>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
        hasContent = true
    }

    protected fun <T1 : ContentViewType> addItem(index: Int, item: T1) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    protected fun removeItems(items: List<T>) {
        if (items.isNotEmpty()) {
            items.forEach { this.items.remove(it) }
            notifyDataSetChanged()
        }
    }

    private fun getItem(position: Int): T {
        @Suppress("UNCHECKED_CAST")
        return items[position] as T
    }

    fun getItemPosition(item: ContentViewType) = items.indexOf(item)

    /**
     * Leaves the single full-page retry row as the only item.
     */
    fun errorOccured() {
        items.clear()
        items.add(pageError)
        notifyDataSetChanged()
    }

    fun removeError() {
        val pageRemoved = items.remove(pageError)
        val footerRemoved = items.remove(footerError)
        if (pageRemoved || footerRemoved) notifyItemRemoved(itemCount)
    }

    open fun setDelegates(listener: OnItemClickListener<T>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        adapters.put(ViewType.FULL_RETRY.ordinal, RetryDelegateAdapter(listener, isImmersive))
        adapters.put(ViewType.CURSOR_RETRY.ordinal, CursorRetryDelegateAdapter(listener, viewMode, isImmersive))
        adapters.put(ViewType.SKELETON.ordinal, SkeletonDelegateAdapter(viewMode))
        adapters.put(ViewType.LOADER.ordinal, LoaderDelegateAdapter(viewMode))
        adapters.put(ViewType.NO_VIEW.ordinal, ContentErrorDelegateAdapter(viewMode))
    }

    /**
     * Every entry in skeletons is the same object, so removeAll drops each copy of it from items
     * in one pass.
     */
    fun hideSkeletons() {
        if (firstSkeletonIndex > -1) {
            items.removeAll(skeletons)
            notifyDataSetChanged()
        }
    }

    fun addLoader() {
        items.add(loader)
    }

    /**
     * Drops whatever row is last, relying on addLoader having appended the loader as the final
     * row.
     */
    fun removeLoader() {
        items.removeAt(items.size - 1)
        notifyDataSetChanged()
    }

    fun setRequestManager(requestManager: RequestManager) {
        this.requestManager = requestManager
    }

    /**
     * Example: on a tablet numberOfSkeletons defaults to 6, so items starts as six references to
     * the one skeleton object, each drawn with the List view mode.
     */
    private fun init(numberOfSkeletons: Int) {
        adapters = SparseArray()
        val viewMode = ViewMode.List
        adapters.put(ViewType.NO_VIEW.ordinal, (ContentErrorDelegateAdapter(viewMode)))
        adapters.put(ViewType.SKELETON.ordinal, (SkeletonDelegateAdapter(viewMode)))
        skeletons = mutableListOf()
        for (i in 0 until numberOfSkeletons) skeletons.add(skeleton)
        items = skeletons.toMutableList()
    }

    companion object {
        private val NUMBER_OF_SKELETONS = if (FtvUtils.isTablet()) 6 else 4
    }

    interface OnItemClickListener<in T> {
        fun onItemClick(item: T)
        fun onRetryClick(errorType: String)
    }

    interface OnItemDeleteClickListener<in T> {
        fun onItemDeleteClick(item: T)
    }
}
