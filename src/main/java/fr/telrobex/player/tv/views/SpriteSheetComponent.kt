/*
 * Shows a row of sprite-sheet thumbnails centred on one zoomed view for a video position.
 * loadSpriteSheets stores the sheet, rebuilds the page cache and sprite dimensions, creates the
 * child views and starts a first prefetch. drawImages then gives each view the sprite offset from
 * the zoomed sprite and prefetches pages in the seek direction. Page bitmaps reach the LruCache
 * through TvSpriteSheetTarget callbacks, which redraw the views whose sprite lies on that page or
 * mark the page as failed. reset clears the sheet and the views so that another sheet can be
 * loaded.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.collection.LruCache
import com.squareup.picasso.Picasso
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.tv.R
import fr.telrobex.player.tv.utils.TvSpriteSheetUtils.getSpriteIndexForCurrentView
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.utils.AnimUtils.fadeInOrCancel
import fr.telrobex.player.utils.AnimUtils.fadeOut
import fr.telrobex.player.utils.SpriteSheetsUtils.MemoryClass
import fr.telrobex.player.utils.SpriteSheetsUtils.SpriteSheetTarget
import fr.telrobex.player.utils.SpriteSheetsUtils.canRetryRequest
import fr.telrobex.player.utils.SpriteSheetsUtils.createSpriteSheetCache
import fr.telrobex.player.utils.SpriteSheetsUtils.fetchImage
import fr.telrobex.player.utils.SpriteSheetsUtils.getCacheSize
import fr.telrobex.player.utils.SpriteSheetsUtils.getMemoryClass
import fr.telrobex.player.utils.SpriteSheetsUtils.getPageIndex
import fr.telrobex.player.utils.SpriteSheetsUtils.shouldDrawImage
import fr.telrobex.player.utils.SpriteSheetsUtils.updateSourceRect
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import kotlin.math.max
import kotlin.math.min

class SpriteSheetComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Holds page bitmaps keyed by page index and is rebuilt for each sheet. While it is null,
     * lookups yield null bitmaps.
     */
    private var cache: LruCache<Int, Bitmap>? = null
    /**
     * Holds the last zoomed sprite index. Download callbacks use it to work out which sprites are
     * on screen, and loadSpriteSheets prefetches from it.
     */
    private var currentZoomedSpriteIndex = 0
    /**
     * Holds the last drawn position. Comparing it with a new position decides whether to prefetch
     * and in which direction.
     */
    private var currentVideoPosition = 0
    /**
     * Gives the size of one sprite inside a page bitmap at target resolution, for
     * updateSourceRect.
     */
    private var columnWidth = 0
    private var lineHeight = 0
    private var targetSpriteHeight = 0
    private var targetSpriteWidth = 0
    internal var spriteSheet: SpriteSheet? = null

    private var spriteSheetsViews = listOf<TvSpriteSheetView>()
    private val spriteSheetViewWidth = getDimen(R.dimen.ftv_player_spritesheet_width)
    private val spriteSheetViewMargin = getDimen(R.dimen.ftv_player_spritesheet_margin)
    private val sourceRect = Rect()
    private val memoryClass = getMemoryClass(context)
    /**
     * Holds the index of the centre, zoomed view, or -1 until the views are created.
     */
    private var zoomedSpriteSheetViewIndex = -1
    private var defaultKeyIncrementCoefficient = 1

    /**
     * Holds pages whose fetch failed with a non-retryable error. Views showing these pages are
     * hidden.
     */
    private var pagesNotAvailable = mutableSetOf<Int>()

    /**
     * Holds the byte count of the first loaded page. Zero means unknown, which limits the prefetch
     * count to 1.
     */
    private var spriteSheetEstimatedPageSize = 0

    /**
     * Adds the views in list order, giving the zoomed view its own dimensions and every view the
     * same margin.
     */
    private fun addSpriteSheetsViews() {
        for (spriteSheetsView in spriteSheetsViews) {
            val spriteSheetViewWidth = when (spriteSheetsView is TvSpriteSheetZoomedView) {
                true -> getDimen(R.dimen.ftv_player_spritesheet_zoomed_width)
                false -> getDimen(R.dimen.ftv_player_spritesheet_width)
            }
            val spriteSheetViewHeight = when (spriteSheetsView is TvSpriteSheetZoomedView) {
                true -> getDimen(R.dimen.ftv_player_spritesheet_zoomed_height)
                false -> getDimen(R.dimen.ftv_player_spritesheet_height)
            }
            val layoutParams = LayoutParams(spriteSheetViewWidth, spriteSheetViewHeight).also {
                it.setMargins(
                    getDimen(R.dimen.ftv_player_spritesheet_margin),
                    getDimen(R.dimen.ftv_player_spritesheet_margin),
                    getDimen(R.dimen.ftv_player_spritesheet_margin),
                    getDimen(R.dimen.ftv_player_spritesheet_margin)
                )
            }
            addView(spriteSheetsView, layoutParams)
        }
    }

    private fun createSpriteSheetsViews(): List<TvSpriteSheetView> {
        // Counts how many views fit in the width. For example, a width of 1000 with 180 wide views
        // and margins of 10 gives 5 views. An even count drops by one so that a single middle view
        // exists. A width of 0 gives -1, and then no views are created.
        var spriteSheetsCount = width / (spriteSheetViewWidth + spriteSheetViewMargin * 2)
        if (spriteSheetsCount % 2 == 0) {
            spriteSheetsCount--
        }
        // Picks the middle view, for example index 2 of 5.
        zoomedSpriteSheetViewIndex = spriteSheetsCount / 2
        return mutableListOf<TvSpriteSheetView>().also { list ->
            repeat(spriteSheetsCount) { index ->
                val spriteSheetView =
                    if (index != zoomedSpriteSheetViewIndex) {
                        TvSpriteSheetView(context)
                    } else {
                        TvSpriteSheetZoomedView(context)
                    }
                list.add(spriteSheetView)
            }
        }
    }

    /**
     * Hides the view when there is no sheet, the index is negative, or its page failed. Otherwise
     * it draws the sprite's region from the cached page. A page that is not loaded yet is passed
     * as null and drawn again by redrawImagesIfNeeded once it arrives.
     */
    private fun drawImage(spriteIndex: Int, spriteSheetView: TvSpriteSheetView, currentTime: String?) {
        val pageIndex = getPageIndex(spriteIndex, spriteSheet)
        if (spriteSheet == null || spriteIndex < 0 || pagesNotAvailable.contains(pageIndex)) {
            spriteSheetView.visibility = INVISIBLE
            return
        }
        spriteSheetView.visibility = VISIBLE
        val pageBitmap = cache?.get(pageIndex)
        // One shared Rect is overwritten on every call.
        updateSourceRect(sourceRect, spriteSheet!!, spriteIndex, pageIndex, columnWidth, lineHeight)
        spriteSheetView.draw(pageBitmap, sourceRect, currentTime)
    }

    // Fetches the pages that are not cached yet, ahead of or behind the current page depending on the seek direction
    private fun fetchImagesIfNeeded(spriteIndex: Int, forwardSeeking: Boolean) {
        // Sets how many pages to prefetch: as many as fit in the cache at the estimated page size,
        // but no more than the number of views. For example, a 20 MB cache, 4 MB pages and 7 views
        // give 5.
        val count = if (spriteSheetEstimatedPageSize > 0) {
            min(
                getCacheSize(context, spriteSheet) / spriteSheetEstimatedPageSize,
                spriteSheetsViews.size
            )
        } else {
            1
        }
        val pageIndex = getPageIndex(spriteIndex, spriteSheet)
        // Forward, the range runs from the current page to current+count, clamped to the last
        // page. Backward, it runs from current−count, clamped at 0. For example, page 3, count 2
        // and 10 pages give 3..5 forward and 1..3 backward.
        val indices = if (forwardSeeking) {
            pageIndex..min(pageIndex + count, (spriteSheet?.imageUrlList?.size ?: 1) - 1)
        } else {
            max(0, pageIndex - count)..pageIndex
        }
        for (index in indices) {
            // Cached pages are skipped. Pages that failed with a retryable error stay uncached, so
            // they are requested again.
            cache?.get(index) ?: run {
                val target = TvSpriteSheetTarget(index, cache)
                fetchImage(
                    spriteSheet = spriteSheet!!,
                    cache = cache,
                    offlineProvider = null,
                    spriteIndex = index,
                    spriteUrl = spriteSheet?.imageUrlList?.getOrElse(index) { "" } ?: "",
                    targetSpriteWidth = targetSpriteWidth,
                    targetSpriteHeight = targetSpriteHeight,
                    target = target
                )
                // The target is stored as the tag of the view at page index modulo view count,
                // which keeps a reference to it while the fetch runs. A later page that maps to
                // the same view replaces that tag.
                spriteSheetsViews[index % spriteSheetsViews.size].tag = target
            }
        }
    }

    /**
     * Evicts the old cache before replacing it. Errors during eviction are only logged.
     */
    private fun initCache() {
        try {
            cache?.evictAll()
        } catch (e: Exception) {
            Log.d(LOG_TAG, e.message)
        }
        cache = spriteSheet?.let { createSpriteSheetCache(context, it) }
    }

    /**
     * Sprite size is the sheet's width and height, halved unless the memory class is HIGH, then
     * split by column and line count. For example, a width of 1600 with 8 columns on a non-HIGH
     * device gives 800 and then 100 per column.
     */
    private fun initSpriteSheetsDimensions() {
        spriteSheet?.apply {
            targetSpriteWidth = width ?: 0
            targetSpriteWidth = if (memoryClass != MemoryClass.HIGH) {
                targetSpriteWidth / 2
            } else {
                targetSpriteWidth
            }
            targetSpriteHeight = height ?: 0
            targetSpriteHeight = if (memoryClass != MemoryClass.HIGH) {
                targetSpriteHeight / 2
            } else {
                targetSpriteHeight
            }
            columnWidth = targetSpriteWidth / (columnCount ?: 1)
            lineHeight = targetSpriteHeight / (lineCount ?: 1)
        }
    }

    /**
     * Runs when a page arrives or fails. It recomputes each view's sprite from the last zoomed
     * index and redraws only the views whose sprite is on that page, labelled with the last
     * position.
     */
    private fun redrawImagesIfNeeded(newPageDownloadedIndex: Int) {
        for (spriteSheetViewIndex in spriteSheetsViews.indices) {
            val spriteIndex = getSpriteIndexForCurrentView(
                spriteSheetViewIndex,
                zoomedSpriteSheetViewIndex,
                currentZoomedSpriteIndex,
                defaultKeyIncrementCoefficient,
                spriteSheet
            )
            if (newPageDownloadedIndex == getPageIndex(spriteIndex, spriteSheet)) {
                drawImage(
                    spriteIndex,
                    spriteSheetsViews[spriteSheetViewIndex],
                    TimeUtil.formatTime(currentVideoPosition)
                )
            }
        }
    }

    fun drawImages(zoomedSpriteIndex: Int, videoPosition: Int) {
        if (!shouldDrawImage(spriteSheet, memoryClass)) return
        if (currentVideoPosition != videoPosition) {
            // Prefetch uses the new zoomed index. A larger
            // position means seeking forward, and an unchanged position fetches nothing.
            fetchImagesIfNeeded(zoomedSpriteIndex, currentVideoPosition <= videoPosition)
            currentVideoPosition = videoPosition
        }
        // Stored before drawing so that later download callbacks redraw against this index.
        currentZoomedSpriteIndex = zoomedSpriteIndex
        for (spriteSheetViewIndex in spriteSheetsViews.indices) {
            // For example, 5 views with the zoomed view at 2, index 40 and a step of 1 show
            // sprites 38 to 42, all labelled with the same formatted time.
            val spriteIndex = getSpriteIndexForCurrentView(spriteSheetViewIndex, zoomedSpriteSheetViewIndex, zoomedSpriteIndex, defaultKeyIncrementCoefficient, spriteSheet)
            drawImage(spriteIndex, spriteSheetsViews[spriteSheetViewIndex], TimeUtil.formatTime(videoPosition))

        }
    }

    fun hide() {
        fadeOut(this, 0L)
    }

    /**
     * The order matters: the sheet is set before the cache and dimensions are built from it, and
     * the views are created from the current width. Existing children are not removed here; reset
     * removes them.
     */
    fun loadSpriteSheets(spriteSheet: SpriteSheet, defaultKeyIncrementCoefficient: Int?) {
        if (!shouldDrawImage(spriteSheet, memoryClass)) return
        this.defaultKeyIncrementCoefficient = defaultKeyIncrementCoefficient ?: 1
        this.spriteSheet = spriteSheet
        initCache()
        initSpriteSheetsDimensions()
        spriteSheetsViews = createSpriteSheetsViews()
        addSpriteSheetsViews()
        fetchImagesIfNeeded(currentZoomedSpriteIndex, true)
        requestLayout()
    }

    /**
     * Keeps the cache, the last zoomed index and the last position. The cache is evicted on the
     * next load.
     */
    fun reset() {
        spriteSheet = null
        spriteSheetEstimatedPageSize = 0
        columnWidth = 0
        lineHeight = 0
        spriteSheetsViews = listOf()
        pagesNotAvailable = mutableSetOf()
        removeAllViews()
    }

    fun show() {
        fadeInOrCancel(this, 100L)
    }

    fun setOfflineProvider(offlineProvider: FtvOfflineProvider?) {
        // Intentionally does nothing
    }

    companion object  {
        private const val LOG_TAG = "SpriteSheetComponent"
    }

    /**
     * An inner class, so its callbacks reach the component's failed-page set, page size and redraw
     * logic.
     */
    inner class TvSpriteSheetTarget(
        private val downloadedPageIndex: Int, cache: LruCache<Int, Bitmap>?
    ) : SpriteSheetTarget(downloadedPageIndex, cache) {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            super.onBitmapFailed(e, errorDrawable)
            // Only errors that canRetryRequest rejects mark the page failed and hide its views.
            if (!canRetryRequest(e)) {
                pagesNotAvailable.add(downloadedPageIndex)
                redrawImagesIfNeeded(downloadedPageIndex)
            }
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            super.onBitmapLoaded(bitmap, from)
            // The first non-null bitmap sets the page size estimate, which raises later prefetch
            // counts above 1.
            if (spriteSheetEstimatedPageSize <= 0 && bitmap != null) {
                spriteSheetEstimatedPageSize = bitmap.byteCount
            }
            redrawImagesIfNeeded(downloadedPageIndex)
        }
    }
}
