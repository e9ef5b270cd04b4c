/*
 * Puts the player in fullscreen by rewriting layout params in place instead of moving the view. It
 * climbs from the player to the topmost ViewGroup and tags each step with a random id. It then
 * shrinks every other view to 0×0 and stretches the player and its ancestors to match-parent width
 * and a computed height. Replaced params are saved in a SparseArray keyed by tag id and put back
 * on inline. onAttachedToWindow must run before processFullscreen, because without a root view
 * only the player itself gets resized.
 */
package fr.telrobex.player.manager

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import fr.telrobex.player.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.extensions.isInPictureInPictureModeCompat
import fr.telrobex.player.util.logger.Log
import java.lang.reflect.InvocationTargetException
import kotlin.math.max
import kotlin.math.min

internal class LegacyFullscreenManager : AbstractFullscreenManager() {

    private var playerView: ViewGroup? = null
    /**
     * Player's own params at fullscreen entry; the tree walks skip the player, so its params are
     * held here and not in the map.
     */
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Longer screen side, and landscapeHeight the shorter: a 1080×2400 window gives 2400 and 1080.
     */
    private var portraitHeight = 0
    private var landscapeHeight = 0
    private var fullscreenHeight = 0
    /**
     * Sum of the top and bottom safe cutout insets, set only on API 28–29; elsewhere it stays 0.
     */
    private var notchHeight = 0
    private var thisRootView: ViewGroup? = null
    /**
     * Closest ancestor, or the player itself, with fitsSystemWindows set; it is switched off in
     * fullscreen and back on at restore.
     */
    private var fitsSystemWindowView: ViewGroup? = null
    private val KEY_ID = R.id.tag_view_id
    /**
     * Params saved before hiding, keyed by tag id; a view without a tag reads -1.
     */
    private val layoutParamsHashMap = SparseArray<ViewGroup.LayoutParams>()
    /**
     * Tag ids of the player and each ancestor below the root; the root is never added because the
     * climb stops once the parent is not a ViewGroup.
     */
    private val parentIds = HashSet<Int>()

    companion object {
        private val LOG_TAG = LegacyFullscreenManager::class.java.simpleName
    }

    /**
     * Returns the topmost ViewGroup, or the player itself if it has no ViewGroup parent, in which
     * case nothing is tagged.
     */
    private fun findRootView(): ViewGroup? {
        var viewGroup = playerView ?: return null
        while (viewGroup.parent is ViewGroup) {
            setTag(viewGroup)
            parentIds.add(getUniqueId(viewGroup))

            if (
                viewGroup.fitsSystemWindows
                && fitsSystemWindowView == null) {
                fitsSystemWindowView = viewGroup
            }

            viewGroup = viewGroup.parent as ViewGroup
        }
        return viewGroup
    }

    /**
     * Depth-first over the root's children, skipping the player: ancestors are entered and every
     * other view is tagged so hide() can save it. The cast holds because only ViewGroups reach
     * parentIds.
     */
    private fun findViewToHide(container: ViewGroup?) {
        if (container == null) return
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if (view != playerView) {
                if (parentIds.contains(getUniqueId(view))) {
                    findViewToHide(view as ViewGroup)
                } else {
                    setTag(view)
                }
            }
        }
    }

    private fun getUniqueId(view: View?): Int {
        return (view?.getTag(KEY_ID) as Int?) ?: -1
    }

    /**
     * Same walk as findViewToHide, which must run first so each saved entry has a real id and not
     * -1.
     */
    private fun hide(container: ViewGroup?) {
        if (container == null) return
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if (view != playerView) {
                layoutParamsHashMap.append(getUniqueId(view), view.layoutParams)
                hideOrExpand(view)
                if (parentIds.contains(getUniqueId(view))) {
                    hide(view as ViewGroup)
                }
            }
        }
    }

    private fun hideOrExpand(view: View) {
        hideOrExpand(view, layoutParamsHashMap[getUniqueId(view)])
    }

    // Builds new params of the same type: the player and its parents are expanded, every other view is collapsed
    private fun hideOrExpand(view: View, layoutParams: ViewGroup.LayoutParams?) {
        if (layoutParams != null) {
            // Uses the saved params' class as a template and calls its first constructor with two
            // ints; if that constructor wants other arguments, the exception is logged and the
            // view keeps its params.
            val params = layoutParams.javaClass.constructors[0]
            try {
                val fromParams: Any = if (parentIds.contains(getUniqueId(view))
                    || view == playerView
                ) {
                    // Width MATCH_PARENT and height fullscreenHeight; FrameLayout children are
                    // also centered.
                    params.newInstance(ViewGroup.LayoutParams.MATCH_PARENT, fullscreenHeight).apply {
                        if (this is FrameLayout.LayoutParams) {
                            gravity = Gravity.CENTER
                        }
                    }
                } else {
                    // 0×0 collapses the sibling while leaving it attached.
                    params.newInstance(0, 0)
                }

                view.layoutParams = fromParams as ViewGroup.LayoutParams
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

    private fun hideOtherViews() {
        val player = playerView ?: return
        // Tagging must come before hide(), which saves params under those ids.
        findViewToHide(thisRootView)
        fullscreenHeight = if (player.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait subtracts the notch: 2400 with an 80 px notch gives 2320; landscape takes
            // the shorter side unchanged.
            portraitHeight.minus(notchHeight)
        } else {
            landscapeHeight
        }
        hide(thisRootView)
        originalLayoutParams = player.layoutParams
        // Done last and separately, since both tree walks skip the player.
        hideOrExpand(player, originalLayoutParams)

        fitsSystemWindowView?.fitsSystemWindows = false
    }

    private fun refreshFullscreenHeight() {
        val player = playerView ?: return
        if (!player.isAttachedToWindow) return

        // In picture-in-picture with FULLSCREEN_ONLY, the chain simply fills its parents.
        if (cause == FullScreenCause.FULLSCREEN_ONLY) {
            val activity = playerView?.context as? Activity
            if (activity != null && activity.isInPictureInPictureModeCompat()) {
                setFullscreenHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                return
            }
        }

        // Only while fullscreen; inline heights are left to the restored params.
        if (isFullscreen()) {
            val height = if (playerView?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeHeight
            } else {
                if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.R)) {
                    portraitHeight
                } else {
                    portraitHeight.minus(notchHeight)
                }
            }
            setFullscreenHeight(height)
        }
    }

    /**
     * Mirrors hide(): enters ancestors only and puts back each view's saved params.
     */
    private fun restore(container: ViewGroup?) {
        if (container == null) return
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if (view != playerView) {
                restoreParams(view)
                if (parentIds.contains(getUniqueId(view))) {
                    restore(view as ViewGroup)
                }
            }
        }
    }

    private fun restoreOtherViews() {
        val player = playerView ?: return
        restore(thisRootView)
        restoreParams(player, originalLayoutParams)

        fitsSystemWindowView?.fitsSystemWindows = true
    }

    private fun restoreParams(view: View) {
        restoreParams(view, layoutParamsHashMap[getUniqueId(view)])
    }

    /**
     * Null means the view had nothing saved, so it is left as is.
     */
    private fun restoreParams(view: View, layoutParams: ViewGroup.LayoutParams?) {
        if (layoutParams != null) {
            view.layoutParams = layoutParams
        }
    }

    private fun retrieveFullscreenHeight() {
        val wm = playerView?.context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        val width: Int
        val height: Int

        when {
            // API 30–34: window bounds minus insets; in Fullscreen mode only the cutout is
            // removed, otherwise the navigation bar too. For example, 1080×2400 bounds with an 80
            // px top cutout and a 132 px bottom bar give a height of 2188.
            DeviceUtil.hasSdkVersion(Build.VERSION_CODES.R) && DeviceUtil.hasSdkVersion(Build.VERSION_CODES.VANILLA_ICE_CREAM).not() -> {
                with(wm.currentWindowMetrics) {
                    val insets = windowInsets.getInsetsIgnoringVisibility(
                        when (displayMode) {
                            DisplayMode.Fullscreen ->
                                WindowInsets.Type.displayCutout()

                            else ->
                                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                        }
                    )
                    val insetsWidth = insets.right + insets.left
                    val insetsHeight = insets.top + insets.bottom
                    bounds.let { bound ->
                        width = bound.width() - insetsWidth
                        height = bound.height() - insetsHeight
                    }
                }
            }

            // API 35 and later use the full window bounds.
            DeviceUtil.hasSdkVersion(Build.VERSION_CODES.VANILLA_ICE_CREAM) -> {
                with(wm.currentWindowMetrics) {
                    bounds.let { bound ->
                        width = bound.width()
                        height = bound.height()
                    }
                }
            }

            else -> {
                // Older APIs use the physical display size.
                Point().let { point ->
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getRealSize(point)
                    width = point.x
                    height = point.y
                }
            }
        }

        // Orientation-independent: the shorter side serves landscape and the longer side serves
        // portrait.
        landscapeHeight = min(width, height)
        portraitHeight = max(width, height)
    }

    /**
     * Writes the height into the existing params of the player and each ancestor below the root,
     * without replacing them.
     */
    private fun setFullscreenHeight(height: Int) {
        playerView?.let { player ->
            var viewGroup: ViewGroup = player
            while (viewGroup.parent is ViewGroup) {
                viewGroup.layoutParams.height = height
                viewGroup = viewGroup.parent as ViewGroup
            }
        }
    }

    // Gives the view a random id, used to find its saved layout params again
    private fun setTag(view: View?) {
        // Tags only once, so ids stay stable across calls; values lie in 0 until Int.MAX_VALUE and
        // never equal -1.
        if (
            view != null
            && view.getTag(KEY_ID) == null) {
            view.setTag(KEY_ID, (Math.random() * Int.MAX_VALUE).toInt())
        }
    }

    fun onAttachedToWindow() {
        thisRootView = findRootView()
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.P)
            && DeviceUtil.hasSdkVersion(Build.VERSION_CODES.R).not()
        ) {
            // The cutout is read from the root window insets, which exist only once the view is
            // attached.
            notchHeight = (playerView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0)
                .plus(playerView?.rootWindowInsets?.displayCutout?.safeInsetBottom ?: 0)
            refreshFullscreenHeight()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        refreshFullscreenHeight()
    }

    /**
     * Tags stay on the views, so a later attach reuses the same ids; playerView itself is kept.
     */
    fun onDetachedFromWindow() {
        thisRootView = null
        fitsSystemWindowView = null
        originalLayoutParams = null
        layoutParamsHashMap.clear()
        parentIds.clear()
    }

    override fun processFullscreen(hideSystemUi: Boolean) {
        super.processFullscreen(hideSystemUi)
        // Measures first, so hideOtherViews uses the current window size.
        retrieveFullscreenHeight()
        hideOtherViews()
    }

    override fun processInline(showSystemUi: Boolean) {
        super.processInline(showSystemUi)
        restoreOtherViews()
    }

    override fun release() {
        super.release()
        playerView = null
    }

    fun setPlayerView(playerView: ViewGroup?) {
        this.playerView = playerView

        // Built only for the first view, so a later setPlayerView keeps the first view in the bars
        // manager; the visibility listener is still set on each new view.
        if (systemBarsManager == null) {
            systemBarsManager = SystemBarsManager(playerView).apply {
                this.listener = object : AbstractSystemBarsManager.Listener {
                    override fun getDisplayMode() = this@LegacyFullscreenManager.displayMode
                }
            }
        }
        systemBarsManager?.onSystemUiVisibilityChangeListener?.let {
            @Suppress("DEPRECATION")
            playerView?.setOnSystemUiVisibilityChangeListener(it)
        }
        retrieveFullscreenHeight()
    }
}
