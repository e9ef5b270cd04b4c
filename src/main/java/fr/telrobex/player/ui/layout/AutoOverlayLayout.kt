/*
 * Switches a FrameLayout between inline and fullscreen by rewriting the layout params of the views
 * around it instead of moving it. On attach, findRootView walks up the parents, tagging this view
 * and each ancestor below the top root with a random id and recording those ids in parentIds.
 * Going fullscreen tags the remaining children, saves each child's params keyed by id, shrinks
 * siblings to 0×0 and stretches ancestors and this view to a computed height. Going inline puts
 * the saved params back. The heights come from window metrics, taken at init and on every switch
 * to fullscreen.
 */
package fr.telrobex.player.ui.layout

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout

import fr.telrobex.player.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCauseBy
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.extensions.isInPictureInPictureModeCompat
import fr.telrobex.player.util.logger.Log

import java.lang.reflect.InvocationTargetException

import kotlin.math.max
import kotlin.math.min

/***
 * A layout component supporting transforming into fullscreen (like video player),
 * and inline mode when not in full screen mode.  Derived classes need to implement
 * onDisplayModeChanged(DisplayMode, FullScreenCauseBy).
 *
 */
abstract class AutoOverlayLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr),
    View.OnSystemUiVisibilityChangeListener {

    /**
     * Null until hideSystemUi first runs; the original flags are captured once, so later calls
     * cannot overwrite them with fullscreen flags.
     */
    private var defaultSystemUiVis: Int? = null

    var displayMode: DisplayMode? = null

    var fullScreenCauseBy: FullScreenCauseBy? = null

    /**
     * View tag key that holds each tracked view's random id.
     */
    private val KEY_ID = R.id.tag_view_id
    private var thisRootView: ViewGroup? = null
    /**
     * This view's own params from before fullscreen, put back by restoreOtherViews.
     */
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Saved params of the hidden children, keyed by the id from getUniqueId.
     */
    private var layoutParamsHashMap: SparseArray<ViewGroup.LayoutParams> = SparseArray()
    /**
     * Nearest view, starting from this one and going upward, with fitsSystemWindows set; it is
     * switched off while fullscreen.
     */
    private var fitsSystemWindowView: ViewGroup? = null
    /**
     * Ids of this view and its ancestors, excluding the topmost root, whose parent is not a
     * ViewGroup.
     */
    private var parentIds: HashSet<Int> = HashSet()

    /**
     * landscapeHeight is the shorter window side and portraitHeight the longer one, in pixels.
     */
    private var landscapeHeight: Int = 0
    private var portraitHeight: Int = 0
    private var fullscreenHeight: Int = 0
    private var notchHeight: Int = 0

    init {
        if (!isInEditMode) {
            init()
        }
    }

    /**
     * Returns -1 for a view with no id tag.
     */
    private fun getUniqueId(view: View?): Int {
        return (view?.getTag(KEY_ID) as Int?) ?: -1
    }

    /**
     * Walks the children and recurses only into ancestors. Each child's params are saved before
     * hideOrExpand replaces them, so the saved entry is the original and not the hidden one.
     */
    private fun hide(view: ViewGroup?) {
        if (view != null) {
            var i = 0
            val count = view.childCount
            while (i < count) {
                val child = view.getChildAt(i)
                if (child !== this) {
                    layoutParamsHashMap.append(getUniqueId(child), child.layoutParams)
                    hideOrExpand(child)
                    if (parentIds.contains(getUniqueId(child))) {
                        hide(child as ViewGroup)
                    }
                }
                i++
            }
        }
    }

    private fun hideOrExpand(view: View) {
        hideOrExpand(view, layoutParamsHashMap[getUniqueId(view)])
    }

    @Suppress("NestedBlockDepth")
    private fun hideOrExpand(view: View, params: ViewGroup.LayoutParams?) {
        if (params != null) {
            val ctor = params.javaClass.constructors[0]
            try {
                val hidden = if (parentIds.contains(getUniqueId(view)) || view == this) {
                    (ctor.newInstance(ViewGroup.LayoutParams.MATCH_PARENT, fullscreenHeight) as ViewGroup.LayoutParams).apply {
                        // Inside a FrameLayout subclass, LayoutParams means
                        // FrameLayout.LayoutParams, which is the only kind here that has a gravity
                        // field.
                        if (this is LayoutParams) {
                            gravity = Gravity.CENTER
                        }
                    }
                } else {
                    ctor.newInstance(0, 0)
                }
                view.layoutParams = hidden as ViewGroup.LayoutParams
            } catch (e: IllegalArgumentException) {
                Log.d(LOG_TAG, e.message)
            } catch (e: IllegalAccessException) {
                Log.d(LOG_TAG, e.message)
            } catch (e: InstantiationException) {
                Log.d(LOG_TAG, e.message)
            } catch (e: InvocationTargetException) {
                Log.d(LOG_TAG, e.message)
            }
        }
    }

    /**
     * Uses the same walk as hide, so it reaches the same views.
     */
    private fun restore(view: ViewGroup?) {
        if (view != null) {
            var i = 0
            val count = view.childCount
            while (i < count) {
                val child = view.getChildAt(i)
                if (child !== this) {
                    restoreParams(child)
                    if (parentIds.contains(getUniqueId(child))) {
                        restore(child as ViewGroup)
                    }
                }
                i++
            }
        }
    }

    private fun restoreParams(view: View) {
        restoreParams(view, layoutParamsHashMap[getUniqueId(view)])
    }

    /**
     * Null means nothing was saved for this view, and the view is left as it is.
     */
    private fun restoreParams(view: View, params: ViewGroup.LayoutParams?) {
        if (params != null) {
            view.layoutParams = params
        }
    }

    /**
     * Starts inline. setWillNotDraw(false) lets onDraw run for this layout, and the heights are
     * measured once here.
     */
    private fun init() {
        setOnSystemUiVisibilityChangeListener(this)
        displayMode = DisplayMode.InLine
        setWillNotDraw(false)
        retrieveFullscreenHeight()
    }

    protected fun hideSystemUi() {
        if (defaultSystemUiVis == null) {
            defaultSystemUiVis = systemUiVisibility
        }
        systemUiVisibility = DeviceUtil.fullscreenSystemUiVisibility
    }

    /**
     * From API 30 on, uses the window bounds minus insets: only the display cutout when
     * fullscreen, otherwise navigation bars too. For example, bounds of 1080×2400 with an 80
     * cutout and a 130 navigation bar give 1080 and 2190 inline. Older versions use the real
     * display size with nothing subtracted. processFullscreen calls this after the mode is already
     * Fullscreen.
     */
    private fun retrieveFullscreenHeight() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val (x, y) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                if (displayMode == DisplayMode.Fullscreen) {
                    WindowInsets.Type.displayCutout()
                } else {
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                },
            )
            val xInsets = insets.left + insets.right
            val yInsets = insets.top + insets.bottom
            val bounds = metrics.bounds
            bounds.width() - xInsets to bounds.height() - yInsets
        } else {
            Point().also {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealSize(it)
            }.let { it.x to it.y }
        }
        // min and max make the result the same whatever the current orientation.
        landscapeHeight = min(x, y)
        portraitHeight = max(x, y)
    }

    /**
     * Does nothing if hideSystemUi never ran.
     */
    protected fun restoreSystemUi() {
        defaultSystemUiVis?.let {
            systemUiVisibility = it
        }
    }

    /**
     * When the system bars come back while fullscreen, they are hidden again.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE) {
            if (DisplayMode.Fullscreen == displayMode) {
                hideSystemUi()
            }
        }
    }

    protected fun isDisplayModeFullscreen(): Boolean {
        return DisplayMode.Fullscreen == displayMode
    }

    /**
     * displayMode is set before processFullscreen, because retrieveFullscreenHeight and
     * hideOrExpand depend on it.
     */
    private fun displayFullscreen(fullScreenCauseBy: FullScreenCauseBy) {
        displayMode = DisplayMode.Fullscreen
        this.fullScreenCauseBy = fullScreenCauseBy
        processFullscreen()
        onDisplayModeChanged(displayMode!!, fullScreenCauseBy)
    }

    private fun displayInline(fullScreenCauseBy: FullScreenCauseBy) {
        displayMode = DisplayMode.InLine
        this.fullScreenCauseBy = fullScreenCauseBy
        processInline()
        onDisplayModeChanged(displayMode!!, fullScreenCauseBy)
    }

    /**
     * Find the layout's root view, aka we're trying to find the parent we're "fullscreening"
     *
     * @return the root view
     */
    private fun findRootView(): ViewGroup {
        var root: ViewGroup = this
        while (root.parent is ViewGroup) {
            val viewGroup = root.parent as ViewGroup
            setTag(root)
            parentIds.add(getUniqueId(root))
            if (root.fitsSystemWindows && fitsSystemWindowView == null) {
                fitsSystemWindowView = root
            }
            root = viewGroup
        }
        return root
    }

    /**
     * Find views to hide and store them as tags (check if view is also a parent but do not hide it,
     * this is because we hide all non-parents)
     *
     * @param view view from where we look for views to hide
     */
    private fun findViewToHide(view: ViewGroup?) {
        if (view != null) {
            var i = 0
            val count = view.childCount
            while (i < count) {
                val child = view.getChildAt(i)
                if (child !== this) {
                    if (parentIds.contains(getUniqueId(child))) {
                        findViewToHide(child as ViewGroup)
                    } else {
                        setTag(child)
                    }
                }
                i++
            }
        }
    }

    /**
     * An existing tag is kept, so ids stay the same across attaches. A new id is Math.random() in
     * [0, 1) times Int.MAX_VALUE, truncated.
     */
    private fun setTag(child: View?) {
        if (child == null) return
        if (child.getTag(KEY_ID) == null) {
            child.setTag(KEY_ID, Math.random().let { (Integer.MAX_VALUE * it).toInt() })
        }
    }

    /**
     * onAttachedToWindow replaces this value with the result of findRootView.
     */
    fun setRootView(thisRootView: ViewGroup?) {
        this.thisRootView = thisRootView
    }

    override fun onAttachedToWindow() {
        val inEditMode = isInEditMode
        super.onAttachedToWindow()

        if (inEditMode) {
            // Nothing to set up in the layout editor preview.
            return
        }

        thisRootView = findRootView()
        // The notch is subtracted only on API 28 and 29; from API 30 on, retrieveFullscreenHeight
        // already removes the cutout insets.
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.P) && !DeviceUtil.hasSdkVersion(Build.VERSION_CODES.R)) {
            // Sums the safe top and bottom insets and counts a missing cutout as 0. For example,
            // top 80 and bottom 0 give 80.
            notchHeight = rootWindowInsets?.displayCutout?.safeInsetTop.let { top ->
                (top ?: 0) + (rootWindowInsets?.displayCutout?.safeInsetBottom ?: 0)
            }
            refreshFullscreenHeight()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses the stored heights with the new orientation; the window itself is not measured
        // again here.
        refreshFullscreenHeight()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        thisRootView = null
        // Ids are rebuilt on the next attach. Tags stay on the views. While fullscreen, saved
        // params are kept so inline mode can still restore them.
        parentIds.clear()
        if (!isDisplayModeFullscreen()) {
            originalLayoutParams = null
            layoutParamsHashMap.clear()
            fitsSystemWindowView = null
        }
    }

    /**
     * Enable or disable fullscreen mode. It will hide or restore other UI views.
     *
     * @param fullscreen        if true, activate fullscreen, if false, return to inline mode
     * @param fullScreenCauseBy what triggered the display mode change
     */
    protected fun goFullscreenMode(fullscreen: Boolean, fullScreenCauseBy: FullScreenCauseBy) {
        Log.v(LOG_TAG, "goFullscreenMode: $fullscreen")
        if (fullscreen) {
            if (isDisplayModeFullscreen()) {
                return
            }
            displayFullscreen(fullScreenCauseBy)
        } else {
            if (!isDisplayModeFullscreen()) {
                return
            }
            displayInline(fullScreenCauseBy)
        }
    }

    /**
     * Override this to additionally save references to any child views necessary in restoring the previous state.
     * This fires when displayMode either changes to DisplayMode.Fullscreen or DisplayMode.InLine.
     *
     * @param displayMode new display mode
     */
    protected abstract fun onDisplayModeChanged(displayMode: DisplayMode, fullScreenCauseBy: FullScreenCauseBy)

    /**
     * Override if needed. Hide views other than this layout to make it fullscreen.
     */
    open fun hideOtherViews() {
        findViewToHide(thisRootView)
        fullscreenHeight = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> portraitHeight - notchHeight
            else -> landscapeHeight
        }
        hide(thisRootView)
        // Captured before hideOrExpand replaces this view's params.
        originalLayoutParams = layoutParams
        hideOrExpand(this, originalLayoutParams)
        fitsSystemWindowView?.fitsSystemWindows = false
    }

    /**
     * Override if needed. Restore views having hidden on fullscreen mode.
     */
    open fun restoreOtherViews() {
        restore(thisRootView)
        restoreParams(this, originalLayoutParams)
        fitsSystemWindowView?.fitsSystemWindows = true
    }

    /**
     * In picture-in-picture with FULLSCREEN_ONLY, the whole chain is set to MATCH_PARENT to fill
     * the small window. Otherwise heights change only while fullscreen, and the notch is
     * subtracted only before API 30.
     */
    protected open fun refreshFullscreenHeight() {
        if (!isAttachedToWindow) {
            return
        }
        if (fullScreenCauseBy == FullScreenCauseBy.FULLSCREEN_ONLY && (context as? Activity)?.isInPictureInPictureModeCompat == true) {
            setFullscreenHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            return
        }

        if (isDisplayModeFullscreen()) {
            setFullscreenHeight(
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> landscapeHeight
                    else -> if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.R)) portraitHeight else portraitHeight - notchHeight
                },
            )
        }
    }

    /**
     * Changes the height of the current params of this view and each ancestor below the top root.
     * While fullscreen these are the objects created by hideOrExpand, so the saved originals stay
     * unchanged.
     */
    private fun setFullscreenHeight(height: Int) {
        var root: View = this
        while (root.parent is ViewGroup) {
            root.layoutParams.height = height
            root = root.parent as ViewGroup
        }
    }

    /**
     * Override if needed. Process fullscreen mode
     */
    protected open fun processFullscreen() {
        hideSystemUi()
        retrieveFullscreenHeight()
        hideOtherViews()
    }

    /**
     * Override if needed. Process inline mode
     */
    protected open fun processInline() {
        restoreSystemUi()
        restoreOtherViews()
    }

    companion object {
        private val LOG_TAG: String = AutoOverlayLayout::class.java.simpleName
    }
}
