/*
 * Base class for the app's screen fragments. It handles shared lifecycle work, reads typed values
 * from arguments, sets up toolbars and lists, and routes clicked content items to the matching
 * page through MainActivity.replaceFragment. Rx subscriptions are collected in one
 * CompositeDisposable and cleared, along with the presenter, each time the view is destroyed.
 * Scroll positions are kept in this fragment and can also be shared with a parent MainFragment
 * under an action id. Slider visibility reporting, download button handling and menu icon helpers
 * use the same hosting activity and presenter.
 */
package fr.telrobex.yatta.presentation.view.common.fragments

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.activity.updateNavBarVisibility
import fr.telrobex.yatta.presentation.view.activity.updateNpsState
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.player.offline.model.FtvOfflineState.State
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.composite.DisplayableComposite
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.utils.VideoUtils
import fr.telrobex.yatta.presentation.internal.di.HasComponent
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.presenter.user.MainPresenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import fr.telrobex.yatta.presentation.view.common.Source
import fr.telrobex.yatta.presentation.view.common.extensions.incrementToString
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.widget.NonPredictiveLinearLayoutManager
import fr.telrobex.yatta.presentation.view.fragment.article.ArticlePageFragment
import fr.telrobex.yatta.presentation.view.fragment.category.CategoryPageFragment
import fr.telrobex.yatta.presentation.view.fragment.category.SubcategoryPageFragment
import fr.telrobex.yatta.presentation.view.fragment.channel.ChannelPageFragment
import fr.telrobex.yatta.presentation.view.fragment.channel.OverseasPageFragment
import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionPageFragment
import fr.telrobex.yatta.presentation.view.fragment.composite.CompositePageFragment
import fr.telrobex.yatta.presentation.view.fragment.composite.ImmersiveCompositePageFragment
import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment
import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgFragment
import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment
import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment
import fr.telrobex.yatta.presentation.view.fragment.okoo.OkooFragment
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment
import fr.telrobex.yatta.presentation.view.fragment.region.RegionPageFragment
import fr.telrobex.yatta.presentation.view.fragment.search.SearchResultsFragment
import fr.telrobex.yatta.presentation.view.fragment.tag.TagPageFragment
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Subclasses must supply getPresenter(); the other hooks default to no-ops, or to false or true.
 * Most navigation helpers call mainActivity(), so they assume the fragment is attached to a
 * MainActivity.
 */
abstract class BaseFragment(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : Fragment() {
    /**
     * Set by setupToolbar only when a non-empty title is given, and passed as originTitle when
     * opening live content.
     */
    var title = ""
    /**
     * Read once from the "extra.source.deeplink" argument in onCreate; it is an empty string, not
     * null, when the argument is absent.
     */
    var deepLinkUrl: String? = null
        private set
    /**
     * Created in onCreate, so addDisposable must not be called before onCreate or lateinit will
     * throw.
     */
    private lateinit var disposables: CompositeDisposable

    private var isAnimationFinished = false

    /**
     * Two separate cursors for onScrollSliderVisibility; startWithFirstSlider picks which one is
     * checked and advanced.
     */
    private var firstVisibleSliderPos = 0
    private var lastVisibleSliderPos = 1

    /**
     * Label of the previous page from arguments, falling back to "Précédent" when the argument is
     * missing or empty. It is used for the up arrow's accessibility and for deep pages.
     */
    val lastPage: String
        get() {
            val title = getStringFromBundle("extra.last.page")
            return if (title.isEmpty()) "Précédent" else title
        }

    protected fun setAnimationFinished(finished: Boolean) {
        isAnimationFinished = finished
    }

    open fun getFragmentTag(): String? = tag

    /**
     * True while the fragment is attached and not being removed; this does not check whether its
     * view is actually on screen.
     */
    fun isFragmentVisible(): Boolean {
        return !isRemoving && isAdded
    }

    abstract fun getPresenter(): Presenter?
    open fun isNavBarVisible(): Boolean = false

    /**
     * Creates the disposable container and reads the deep link before any view exists, so both are
     * ready for later lifecycle steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userVisibleHint = false
        disposables = CompositeDisposable()
        deepLinkUrl = getStringFromBundle("extra.source.deeplink")
    }

    /**
     * Time of the last accepted click in processClick, in milliseconds; 0 means the next click
     * always passes.
     */
    private var lastTouch: Long = 0

    override fun onResume() {
        super.onResume()
        // Clearing the timestamp means the first click after returning to this screen is never
        // swallowed by the debounce.
        lastTouch = 0
    }

    override fun onStart() {
        super.onStart()
        // Each start re-applies this fragment's nav bar preference, since the previous fragment
        // may have changed it; subclasses can skip the NPS update by overriding
        // shouldNpsBeUpdated.
        mainActivity().updateNavBarVisibility(isNavBarVisible())
        if (shouldNpsBeUpdated()) {
            mainActivity().updateNpsState()
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A custom listener is attached only when a real animation resource was requested;
        // otherwise the default animation is used and onFragmentAnimationEnd is never called.
        if (activity != null && nextAnim > 0) {
            val anim = AnimationUtils.loadAnimation(activity, nextAnim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    setAnimationFinished(true)
                    // During an exit transition the fragment is being removed, so the end hook
                    // only runs for fragments that stay on screen.
                    if (!isRemoving) {
                        onFragmentAnimationEnd()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            return anim
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    protected open fun onFragmentAnimationEnd() {}

    override fun onDestroyView() {
        // Presenter and subscriptions are torn down before the view goes away, so no callback
        // reaches views that no longer exist.
        disposeObservables()
        super.onDestroyView()
    }

    open fun onNetworkConnected() {}
    open fun onNetworkDisconnected() {}
    open fun scrollToTop() {}

    fun <T> getObjectFromBundle(clazz: Class<T>, key: String): T? {
        return arguments?.get(key) as T?
    }

    /**
     * Returns an empty string when there are no arguments, the key is missing, or the value is not
     * a String.
     */
    fun getStringFromBundle(key: String): String {
        val extra = arguments?.get(key)
        return if (extra is String) extra else ""
    }

    /**
     * Returns 0 for a missing key or a value of another type, so a stored 0 cannot be told apart
     * from a missing one.
     */
    fun getIntFromBundle(key: String): Int {
        val extra = arguments?.get(key)
        return if (extra is Int) extra else 0
    }

    /**
     * Returns false when the key is missing or holds a non-Boolean value.
     */
    fun getBooleanFromBundle(key: String): Boolean {
        val extra = arguments?.get(key)
        return if (extra is Boolean) extra else false
    }

    fun removeKeyFromBundle(key: String) {
        arguments?.remove(key)
    }

    /**
     * Returns null when the activity does not implement HasComponent; Class.cast of null also
     * yields null.
     */
    protected fun <C : Any> getComponent(componentType: Class<C>): C? {
        @Suppress("UNCHECKED_CAST")
        return componentType.cast((activity as? HasComponent<C>)?.getComponent(componentType))
    }

    open fun setupRecyclerView(
        adapter: RecyclerView.Adapter<*>,
        recyclerView: RecyclerView?,
        addItemDecoration: Boolean
    ) {
        // Vertical, non-reversed list using the app's NonPredictiveLinearLayoutManager; the
        // adapter is set after the layout manager.
        val layoutManager = NonPredictiveLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView?.apply {
            isMotionEventSplittingEnabled = false
            setHasFixedSize(false)
            // Keeps up to five off-screen item views before they go back to the shared recycled
            // pool.
            setItemViewCacheSize(5)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            isNestedScrollingEnabled = true
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }

    protected fun storeRecyclerViewState(recyclerView: RecyclerView?) {
        // A null list is ignored; -1 stores the state only in this fragment, not in a parent
        // MainFragment.
        recyclerView ?: return
        storeRecyclerViewState(-1, recyclerView.layoutManager)
    }

    /**
     * The layout manager's saved state always replaces recyclerState; any actionId other than -1
     * also copies it into a parent MainFragment.
     */
    protected fun storeRecyclerViewState(actionId: Int, layoutManager: RecyclerView.LayoutManager?) {
        layoutManager?.let {
            val parcelable = it.onSaveInstanceState()
            recyclerState = parcelable

            if (actionId != -1) {
                storeChildRecyclerState(actionId, parcelable)
            }
        }
    }

    protected fun restoreRecyclerViewState(actionId: Int, recyclerView: RecyclerView?) {
        // Local state takes priority; the parent's state for actionId is only used when this
        // fragment never stored its own.
        if (hasPersistedRecyclerViewState()) {
            restoreCurrentRecyclerViewState(recyclerView?.layoutManager)
        } else {
            val state = retrieveChildRecyclerViewState(actionId)
            restoreRecyclerViewStateFromParent(recyclerView?.layoutManager, state)
        }
    }

    protected fun setupToolbar(
        toolbar: Toolbar,
        title: String = "",
        upEnabled: Boolean,
        textViewTitle: TextView?
    ) {
        // Any failure, such as an activity that is not an AppCompatActivity, is logged at debug
        // level and leaves the toolbar partly set up.
        try {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            val supportActionBar = (activity as AppCompatActivity).supportActionBar

            if (supportActionBar != null) {
                val imageView: AppCompatImageView? =
                    toolbar.findViewById(R.id.upArrowImageView)

                // The built-in home, logo and title are hidden only when the layout has the custom
                // up arrow view; otherwise the action bar keeps its defaults.
                if (imageView != null) {
                    imageView.visibility =
                        if (upEnabled) View.VISIBLE else View.GONE

                    // The custom arrow sends a back press through the activity's dispatcher, so
                    // registered back callbacks still run.
                    imageView.setOnClickListener {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    imageView.setupAccessAndFocus(lastPage)

                    supportActionBar.setDisplayHomeAsUpEnabled(false)
                    supportActionBar.setDisplayShowHomeEnabled(false) // Remove logo
                    supportActionBar.setDisplayShowTitleEnabled(false) // Remove title

                    // An empty title keeps the current text and the stored title, but the headline
                    // accessibility setup below still runs.
                    if (title.isNotEmpty()) {
                        this.title = title
                        textViewTitle?.text = title
                    }
                    textViewTitle?.setupAccessibilityHeadline(title)
                }

                // Only main-screen presenters are told when the action bar menu opens or closes.
                if (getPresenter() is MainPresenter) {
                    supportActionBar.addOnMenuVisibilityListener { isVisible ->
                        (getPresenter() as MainPresenter).getMenuVisibility(isVisible)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("BaseFragment", "${e.message}")
        }
    }

    protected fun restoreCurrentRecyclerViewState(layoutManager: RecyclerView.LayoutManager?) {
        // Passing a null recyclerState is left to the layout manager; restoreRecyclerViewState
        // only calls this when a state exists.
        layoutManager?.onRestoreInstanceState(recyclerState)
    }

    /**
     * Disposables added here are cleared in onDestroyView and the container stays usable for the
     * next view.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    internal fun processClick(
        item: Any,
        pageProvenance: String = "",
        sliderType: String = "",
        position: Int? = null,
        action: String = "",
        actionUrl: String = ""
    ) {
        // Debounce: a click at 10,000 ms is accepted, one at 11,200 ms is ignored (1,200 is not
        // over 1,500), and one at 11,600 ms is accepted. Items of types not listed below are
        // ignored, but they still update lastTouch.
        val clickPosition = position.incrementToString()
        if (System.currentTimeMillis() - lastTouch > 1500) {
            // preventing double, using threshold of 1500 ms
            lastTouch = System.currentTimeMillis()
            when (item) {
                is Video -> {
                    val channelUrl = item.channelUrl
                    // Channel-driven videos open the player by channel URL, falling back to the
                    // video id as text when the URL is null.
                    if (VideoUtils.shouldUseChannelInfoInPlayer(item)) {
                        openPlayerPage(channelUrl ?: item.id.toString(), pageProvenance, sliderType, clickPosition)
                    } else {
                        openPlayerPage(
                            item.id,
                            item.recommendationId,
                            item.isLive,
                            channelUrl,
                            pageProvenance,
                            item.pageNumber,
                            sliderType,
                            clickPosition
                        )
                    }
                }

                is Program -> {
                    if (item.isSeason) {
                        openSeasonPage(item, pageProvenance)
                    } else {
                        openProgramPage(item.code, pageProvenance, item.programLink)
                    }
                }

                is Category -> {
                    // Only the "categorie" and "sous_categorie" types navigate; a category without
                    // a code, or with any other type, does nothing.
                    if (item.type == "categorie") {
                        item.categoryCode?.let { openCategoryPage(it, item.label, pageProvenance) }
                    } else if (item.type == "sous_categorie") {
                        openSubcategoryPage(item, pageProvenance)
                    }
                }

                is Channel -> {
                    // Channels without a code are ignored.
                    item.channelCode?.let {
                        openChannelPage(it, item.label, pageProvenance)
                    }
                }

                is DisplayableSubcategory -> {
                    openSubcategoryPage(item, pageProvenance)
                }

                is DisplayableCollection -> {
                    openCollectionPage(item.id, pageProvenance)
                }

                is FranceInfoMeaImage -> {
                    item.urlPlayer?.let { openPlayerPage(it, pageProvenance, sliderType) }
                }

                is DisplayableRegion -> {
                    openRegionPage(item, RegionLocation.METROPOLITAN, pageProvenance)
                }

                is DisplayableEvent -> {
                    openEventPage(item.path, item.label, pageProvenance)
                }

                is DisplayableComposite -> {
                    openCompositePage(item, pageProvenance)
                }

                is Article -> {
                    openArticlePage(item.id.toString(), action, actionUrl)
                }
            }

        }
    }

    /**
     * Does nothing when detached, and throws if the host is not a MainActivity.
     */
    fun navigateToMultipleLives(contentId: String, provenance: String, withBackStack: Boolean) {
        (activity as MainActivity?)?.replaceFragment(
            ContentPageFragment.newInstance(contentId, ContentPageType.LIVE, originTitle = title, provenance = provenance),
            withBackStack
        )
    }

    /**
     * Tints every menu item's icon with SRC_ATOP; items without an icon are skipped by
     * colorMenuItem.
     */
    protected fun colorIcons(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            colorMenuItem(item, color)
        }
    }

    /**
     * Always pushes the page onto the back stack with fade animations and an unknown source.
     */
    protected fun openOkooPromotionPage() {
        mainActivity().replaceFragment(
            OkooFragment(),
            addToBackStack = true,
            enterAnim = R.anim.fade_in,
            exitAnim = R.anim.fade_out,
            source = Source.Unknown
        )
    }

    fun openSearch(provenance: String) {
        mainActivity().replaceFragment(SearchResultsFragment.newInstance(provenance), true)
    }

    fun openCategoryPage(categoryId: String, categoryName: String?, provenance: String) {
        mainActivity().replaceFragment(
            CategoryPageFragment.newInstance(categoryId, categoryName, provenance = provenance),
            true
        )
    }

    // Channels

    fun openChannelPage(channelId: String, channelName: String?, provenance: String) {
        // This one channel code opens the overseas page with a fixed label instead of the channel
        // page, and channelName is ignored.
        val fragment = if (channelId == "la1ere") {
            OverseasPageFragment.newInstance(
                provenance,
                "La 1ère"
            )
        } else {
            ChannelPageFragment.newInstance(
                channelId,
                channelName,
                provenance = provenance
            )
        }
        mainActivity().replaceFragment(fragment, true)
    }

    // Regions

    fun openRegionPage(
        region: DisplayableRegion,
        regionLocation: RegionLocation,
        provenance: String
    ) {
        mainActivity().replaceFragment(
            RegionPageFragment.newInstance(
                region.path,
                regionLocation,
                region.label,
                provenance
            ), true
        )
    }

    // Programs

    fun openProgramPage(programCode: String?, provenance: String, programLink: String?) {
        mainActivity().replaceFragment(
            TabsProgramPageFragment.newInstance(
                programCode,
                provenance = provenance,
                programLink = programLink
            ),
            true
        )
    }

    // Events

    fun openEventPage(eventId: String, eventName: String?, provenance: String) {
        mainActivity().replaceFragment(EventPageFragment.newInstance(eventId, eventName, provenance = provenance), true)
    }

    /**
     * Passes null and an empty string for two of the page arguments, and this fragment's lastPage
     * as the back label.
     */
    fun openAllArticlesPageFragment(
        eventId: String,
        sliderTitle: String,
        isFromEvent: Boolean = true
    ) {
        (activity as MainActivity?)?.replaceFragment(
            SeeAllDeepPageFragment.newInstance(
                null,
                sliderTitle,
                "",
                isFromEvent,
                lastPage,
                DeepPageType.Articles(eventId)
            ), true
        )
    }

    /**
     * Here title is an Int, not a String, and goes straight to TagPageFragment.
     */
    fun openTagPageFragment(tagPath: String, title: Int) {
        (activity as MainActivity?)?.replaceFragment(TagPageFragment.newInstance(tagPath, title), true)
    }

    // Article

    private fun openArticlePage(articleId: String, action: String, actionUrl: String) {
        mainActivity().replaceFragment(ArticlePageFragment.newInstance(articleId, action, actionUrl), true)
    }


    //Epg

    fun openEventEpgFragment(
        id: String,
        label: String,
        provenance: String,
        withBackStack: Boolean = true
    ) {
        mainActivity().replaceFragment(EventEpgFragment.newInstance(id, label, provenance), withBackStack)
    }

    // Composite

    private fun openCompositePage(displayableComposite: DisplayableComposite, category: String) {
        // The immersive flag picks between two page classes that take the same path, label and
        // provenance.
        if (displayableComposite.isImmersive) {
            mainActivity().replaceFragment(
                ImmersiveCompositePageFragment.newInstance(
                    displayableComposite.path,
                    displayableComposite.label,
                    provenance = category
                ),
                true
            )
        } else {
            mainActivity().replaceFragment(
                CompositePageFragment.newInstance(displayableComposite.path, displayableComposite.label, provenance = category),
                true
            )
        }
    }


    // Subcategories

    private fun openSubcategoryPage(
        displayableSubcategory: DisplayableSubcategory,
        category: String
    ) {
        // Subcategories without a category id are ignored.
        displayableSubcategory.categoryId?.let {
            mainActivity().replaceFragment(
                SubcategoryPageFragment.newInstance(it, displayableSubcategory.label, provenance = category),
                true
            )
        }
    }

    /**
     * Turns a Category into a DisplayableSubcategory so both click types share one path; an id of
     * null becomes 0, a label of null becomes "", and both paths are null.
     */
    private fun openSubcategoryPage(subcategory: Category, category: String) {
        val displayableSubcategory =
            DisplayableSubcategory(
                subcategory.id?.toInt() ?: 0,
                subcategory.categoryCode,
                viewType = subcategory.viewType,
                label = subcategory.label ?: "",
                image = subcategory.image,
                image3x4 = subcategory.image3x4,
                markerPiano = subcategory.markerPiano,
                subCategoryPath = null,
                parentCategoryPath = null
            )

        openSubcategoryPage(displayableSubcategory, category)
    }

    // Collections

    private fun openCollectionPage(id: Int, pageProvenance: String) {
        mainActivity().replaceFragment(CollectionPageFragment.newInstance(id.toString(), pageProvenance), true)
    }

    // Season

    private fun openSeasonPage(program: Program, category: String) {
        // Season pages reuse the program page and pass the season number as text.
        mainActivity().replaceFragment(
            TabsProgramPageFragment.newInstance(
                contentId = program.code,
                seasonNumber = program.seasonNumber.toString(),
                provenance = category
            ),
            true
        )
    }

    /**
     * This overload always opens the player as live on page 0, identified only by channel URL.
     */
    private fun openPlayerPage(channelUrl: String, category: String, sliderTitle: String? = null, clickPosition: String? = null) {
        mainActivity().replaceFragment(
            PlayerPageFragment.newInstance(
                isLive = true,
                provenance = category,
                channelUrl = channelUrl,
                pageNumber = 0,
                sliderType = sliderTitle,
                position = clickPosition
            ),
            true
        )
    }

    /**
     * Used for regular videos; it passes the video id as text together with its own live flag and
     * page number.
     */
    private fun openPlayerPage(
        videoId: Int,
        recommendationId: String?,
        isLive: Boolean,
        channelUrl: String?,
        pageProvenance: String,
        pageNumber: Int,
        sliderTitle: String?,
        clickPosition: String?
    ) {
        mainActivity().replaceFragment(
            PlayerPageFragment.newInstance(
                videoId.toString(),
                recommendationId,
                isLive = isLive,
                provenance = pageProvenance,
                pageNumber = pageNumber,
                channelUrl = channelUrl,
                sliderType = sliderTitle,
                position = clickPosition
            ),
            true
        )
    }

    /**
     * Throws when the fragment is detached or hosted by another activity type, unlike the helpers
     * that use activity as MainActivity?.
     */
    protected fun mainActivity(): MainActivity = requireActivity() as MainActivity

    /**
     * The presenter is destroyed first, then the fragment's own subscriptions are cleared.
     */
    private fun disposeObservables() {
        getPresenter()?.destroy()
        clearDisposable()
    }

    private fun clearDisposable() {
        // clear(), not dispose(), is used so the same container can accept disposables after the
        // view is recreated.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    private fun restoreRecyclerViewStateFromParent(
        layoutManager: RecyclerView.LayoutManager?,
        state: Parcelable?
    ) {
        // A missing parent state leaves the list at its current position.
        state ?: return
        layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * Only a parent MainFragment keeps per-action states; any other parent silently drops them.
     */
    private fun storeChildRecyclerState(actionId: Int, recyclerState: Parcelable?) {
        (parentFragment as? MainFragment)?.setChildRecyclerViewState(actionId, recyclerState)
    }

    /**
     * Returns null when there is no MainFragment parent or no state for this action id.
     */
    private fun retrieveChildRecyclerViewState(actionId: Int): Parcelable? =
        (parentFragment as? MainFragment)?.getChildRecyclerViewState(actionId)

    private fun hasPersistedRecyclerViewState(): Boolean =
        recyclerState != null

    /**
     * Defaults to true, so onStart updates the NPS state unless a subclass opts out.
     */
    open fun shouldNpsBeUpdated(): Boolean = true

    open fun trackPage() {

    }

    protected var videoDownload: Video? = null
    /**
     * Held on the fragment instance, not the view, so it survives onDestroyView and is restored
     * when the view is rebuilt.
     */
    private var recyclerState: Parcelable? = null

    /**
     * Created on first use and bound to the main looper, so delayed download callbacks run on the
     * UI thread.
     */
    protected val handlerVideoDownload by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Couleurie l'icône d'un menu item
     */
    private fun colorMenuItem(item: MenuItem, color: Int) {
        // A null icon is skipped.
        item.icon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Signale le prochain slider visible, en gardant la position du dernier slider signalé
     */
    open fun onScrollSliderVisibility(
        recyclerView: RecyclerView,
        adapter: SectionsAdapter,
        action: (Section) -> Unit,
        startWithFirstSlider: Boolean = true,
    ) {
        // Checks one slider per call, so each scroll event reports at most one new slider.
        val scrollBounds = Rect()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Chooses which of the two cursors to check and advance.
        val cachValue = if (startWithFirstSlider) firstVisibleSliderPos else lastVisibleSliderPos

        // The cursor is only checked once the list has scrolled far enough and while it is inside
        // the adapter's range. Example: cursor 2, last visible item 4, 10 items: position 2 is
        // checked.
        if (cachValue <= lastVisibleItem
            && adapter.getItemCount() > 0
            && cachValue < adapter.getItemCount()
        ) {

            // On fait défiler que si la vue suivante est displayed
            if (onVisibleItem(recyclerView, adapter, action, cachValue, scrollBounds)) {
                // The cursor moves only after a visible report, so a slider that is not yet laid
                // out is retried on the next scroll.
                if (startWithFirstSlider) firstVisibleSliderPos++ else lastVisibleSliderPos++
            }
        }
    }

    /**
     * Cherche la première slider qui s'affiche
     */
    open fun onFirstSliderVisibility(
        recyclerView: RecyclerView,
        adapter: SectionsAdapter,
        action: (Section) -> Unit
    ) {
        // A null layout manager makes this a no-op; a layout manager that is not linear throws on
        // the cast.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()
        val childCount = recyclerView.childCount
        val scrollBounds = Rect()
        // Reports every visible position in the current window but does not move either cursor, so
        // later scroll calls can report the same sliders again.
        firstVisiblePosition?.let { firstVisiblePosition ->
            for (i in firstVisiblePosition until firstVisiblePosition + childCount) {
                onVisibleItem(recyclerView, adapter, action, i, scrollBounds)
            }
        }
    }

    /**
     * Détermine si l'élément de la position est affiché
     */
    private fun onVisibleItem(
        recyclerView: RecyclerView,
        adapter: SectionsAdapter,
        onItemVisible: (Section) -> Unit,
        position: Int,
        scrollBounds: Rect
    ): Boolean {
        // Returns null for positions that are not laid out, which counts as not visible.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        var visible = false
        holder?.itemView?.let {
            // getLocalVisibleRect is true when any part of the item is on screen, so a partly
            // shown slider counts as visible.
            if (it.getLocalVisibleRect(scrollBounds)) {
                onItemVisible(adapter.getItem(position))
                visible = true
            }
        }

        return visible
    }

    protected fun iconDownloadClick(
        video: Video,
        isExpired: Boolean,
        videoDownloadViewModel: VideoDownloadViewModel
    ) {
        // Each click is reported before acting, whatever the download state.
        videoDownloadViewModel.notifyDownloadButtonClick(video)
        // A video without offline data has a null state and falls through to a fresh download.
        when (video.offlineVideo?.state) {
            State.COMPLETED -> {
                // A completed but expired download is deleted, and after 100 ms the model is told
                // about it on the main thread; a completed, valid download does nothing more here.
                if (isExpired) {
                    videoDownloadViewModel.deleteVideo(video.idDiffusion)
                    handlerVideoDownload.postDelayed({
                        videoDownloadViewModel.onExpiredVideoDownloaded(
                            video,
                            requireContext()
                        )

                    }, 100)
                }
            }

            // Any download still in progress offers the delete sheet instead of starting again.
            State.PAUSED, State.WAITING_FOR_NETWORK, State.QUEUED,
            State.PREPARED, State.DOWNLOADING, State.STARTED -> {
                displayBottomSheetDownloading(video, videoDownloadViewModel)
            }

            State.FAILED -> {
                displayBottomSheetFailed(video, videoDownloadViewModel)
            }

            else -> {
                // Covers every state not listed above, including none, by starting the download.
                videoDownloadViewModel.downloadThisVideo(video, requireContext())
            }
        }
    }

    protected fun displayBottomSheetDownloading(
        video: Video,
        videoDownloadViewModel: VideoDownloadViewModel
    ) {
        val message = getString(R.string.dialog_download_delete_message)
        val positiveButton = getString(R.string.dialog_download_delete_button)
        val negativeButton = getString(R.string.dialog_download_cancel_button)
        BottomSheetDialog
            .newInstance(
                this,
                message,
                positiveButton,
                negativeButton
            ).apply {
                // Confirming deletes the offline copy and reports it under the "downloading"
                // context with the delete key.
                onConfirmationClick = {
                    videoDownloadViewModel.deleteVideoOffline(video)
                    videoDownloadViewModel.notifyBottomSheetButtonClick(
                        "downloading",
                        "annuler",
                        video,
                        AdditionalPropertiesKeys.DOWNLOAD_DELETE
                    )
                }

                // Dismissing the downloading sheet is not reported, unlike the failed sheet.
                onCancelClick = {
                    //Nothing to do
                }
                showDialog()
                // Visibility is reported after showDialog, once per opened sheet.
                videoDownloadViewModel.notifyBottomSheetVisibility(
                    "downloading",
                    video,
                    AdditionalPropertiesKeys.DOWNLOAD_DELETE
                )
            }

    }

    protected fun displayBottomSheetFailed(
        video: Video,
        videoDownloadViewModel: VideoDownloadViewModel
    ) {
        val message = getString(R.string.dialog_download_retry_message)
        val positiveButton = getString(R.string.dialog_download_retry_button)
        val negativeButton = getString(R.string.dialog_download_cancel_button)
        BottomSheetDialog
            .newInstance(
                this,
                message,
                positiveButton,
                negativeButton
            ).apply {
                // The retry uses the dialog's own context through this@apply, not the fragment's.
                onConfirmationClick = {
                    videoDownloadViewModel.downloadThisVideo(video, this@apply.requireContext())
                    videoDownloadViewModel.notifyBottomSheetButtonClick(
                        "error",
                        "download",
                        video,
                        AdditionalPropertiesKeys.DOWNLOAD_RETRY
                    )
                }
                // Cancel is reported with a null property key, while confirm uses the retry key.
                onCancelClick = {
                    videoDownloadViewModel.notifyBottomSheetButtonClick(
                        "error",
                        "annuler",
                        video,
                        null
                    )
                }
                showDialog()
                videoDownloadViewModel.notifyBottomSheetVisibility(
                    "error",
                    video,
                    AdditionalPropertiesKeys.DOWNLOAD_RETRY
                )
            }
    }

    companion object {
        fun setMenuIconsVisibility(
            menu: Menu,
            iconsVisibility: Boolean,
            castIconVisibility: Boolean? = true
        ) {
            // Every item except the cast route item follows iconsVisibility; the cast item takes
            // castIconVisibility, or keeps its state when that is null.
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.itemId != R.id.media_route_menu_item) {
                    item.isVisible = iconsVisibility
                } else if (castIconVisibility != null && item.itemId == R.id.media_route_menu_item) {
                    item.isVisible = castIconVisibility
                }
            }
        }

        /**
         * Shows exactly the listed ids and hides all others; an empty list hides the whole menu.
         */
        fun setVisibleOnlySubmittedMenuIcons(menu: Menu, @IdRes ids: List<Int>) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.isVisible = ids.contains(item.itemId)
            }
        }
    }
}
