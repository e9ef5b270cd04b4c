/*
 * Drives one titled section row with an optional "see more" link and an optional horizontal list
 * fed by a BaseContentAdapter. The constructor colours the title for the chosen theme and routes
 * clicks to the open onHeaderClick and onClickMore hooks. Subclasses register their adapter with
 * setBaseContentAdapter, then call setupRecyclerView, which does nothing until that adapter is
 * set. The LoadDataView callbacks forward skeleton and error states to the same adapter. Each bind
 * first pushes the holder's RequestManager into it.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.di.HasComponent
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.common.SectionTheme
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView
import java.lang.ref.WeakReference

open class BaseSectionViewHolder(view: View, sectionType: SectionType, listener: OnHideEmptyContentListener?, isImmersive : Boolean) : BaseViewHolder(view), LoadDataView {

        protected var sectionType: SectionType = sectionType

        protected val mRoot: ViewGroup by lazy { view.findViewById(R.id.section_root) }
        protected val titleView: TextView by lazy { view.findViewById(R.id.section_textview) }
        protected val recyclerView: RecyclerView? by lazy { view.findViewById(R.id.recyclerview_section) }
        protected var hideEmptyContentListener: OnHideEmptyContentListener? = listener
            private set
        protected val mTextViewSeeMore: TextView? by lazy { view.findViewById(R.id.section_see_more) }

        /**
         * The item view's context must be an Activity, or this cast throws while the holder is
         * being built. getComponent and setupTheme both read the Activity back through this
         * reference.
         */
        val activityWeakReference: WeakReference<Activity> = WeakReference(context as Activity)
        private var mBaseContentAdapter: BaseContentAdapter<*>? = null

        /**
         * This runs before any subclass init block, so only views and the theme are ready here,
         * not the adapter.
         */
        init {
            val sectionTheme = SectionTheme.build(isImmersive)
                setupTheme(sectionTheme)

        // The title is always a header click target, whether or not "see more" is present.
        RxYattaUtils.createClickableViewObservable(titleView)
                .subscribe { onHeaderClick() }

        if (mTextViewSeeMore != null) {

            // With accessibility services on, the whole root handles "see more", so one focusable
            // element covers both the heading and the link. Otherwise only the link text reacts.
            if (isAccessibilityActivated()) {
                RxYattaUtils.createClickableViewObservable(mRoot)
                    .subscribe { onClickMore() }
            } else {
                RxYattaUtils.createClickableViewObservable(mTextViewSeeMore)
                    .subscribe { onClickMore() }
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        mBaseContentAdapter?.hideSkeletons()
    }

    override fun showRetry() {
    }

    override fun hideRetry() {
        mBaseContentAdapter?.removeError()
    }

    override fun showError(message: String) {
        mBaseContentAdapter?.errorOccured()
    }

    override fun onBindViewHolder(id: String?) {
        setRequestManager()
        super.onBindViewHolder(id)
    }

    override fun onBindViewHolder() {
        setRequestManager()
        super.onBindViewHolder()
    }


    private fun setRequestManager() {
        // Throws if an adapter is registered but setRequestManager was never given a non-null
        // manager before binding.
        mBaseContentAdapter?.setRequestManager(requestManager!!)
    }

    private fun isAccessibilityActivated(): Boolean {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.isEnabled
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <C> getComponent(componentType: Class<C>): C {
        // The hosting Activity must implement HasComponent for the requested type. The unchecked
        // cast only fails at the call, and a collected Activity makes the cast fail as well.
        return componentType.cast((activityWeakReference.get() as HasComponent<C>).getComponent(componentType))
    }

    protected fun enableSeeMore() {
        mTextViewSeeMore?.let {
            it.visibility = View.VISIBLE
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            val text1 = it.text
            val text = titleView.text
            // The two texts are joined with no separator: title "News" and link "See all" give
            // "NewsSee all".
            it.contentDescription = "$text$text1"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28, the heading role moves from the title to the root, undoing what
                // setSectionTitle sets. Calling setSectionTitle after this makes the title a
                // heading again.
                mRoot.isAccessibilityHeading = true
                mRoot.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                mRoot.contentDescription = titleView.text.toString()
                titleView.isAccessibilityHeading = false
                titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    fun setSectionTitle(title: String?) {
        // A null or empty title leaves the previous text and id unchanged.
        if (!title.isNullOrEmpty()) {
            titleView.text = title
            // The title doubles as the holder id, which onItemClick in subclasses passes on to
            // listeners.
            id = title
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                titleView.isAccessibilityHeading = true
                titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                titleView.contentDescription = titleView.text.toString()
            }
        }
    }

    protected fun disableSeeMore() {
        mTextViewSeeMore?.visibility = View.GONE
    }

    protected fun setBaseContentAdapter(baseContentAdapter: BaseContentAdapter<*>?) {
        mBaseContentAdapter = baseContentAdapter
    }

    open fun onHeaderClick() {}

    open fun onClickMore() {}

    protected open fun setupRecyclerView(layoutManager: RecyclerView.LayoutManager?) {
        // Skips silently if any of the list view, layout manager or adapter is missing, so the
        // adapter must be registered first.
        if (recyclerView != null && layoutManager != null && mBaseContentAdapter != null) {
            setupRecyclerView(recyclerView!!, layoutManager, mBaseContentAdapter!!)
        }
    }

    private fun setupTheme(sectionTheme: SectionTheme) {
        val context = activityWeakReference.get()
        // If the Activity has already been collected, the title keeps its default colour.
        context?.let {
            titleView.setTextColor(ContextCompat.getColor(it, sectionTheme.titleTextColor))
        }
    }
}
