/*
 * Renders a thumbnail preview and a time label while the user scrubs the seek bar.
 * onUpdateSpriteSheet sizes the sprite grid from the device memory class, builds a fresh bitmap
 * cache and requests every page. onUpdatePosition maps a position to a horizontal offset and a
 * sprite index, then updateCanvas draws the cached page region for that sprite. setMinMaxPositions
 * sets the offset range, and the touch callbacks toggle the view and drop the current bitmap.
 */
package fr.telrobex.player.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import androidx.collection.LruCache
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.views.SpriteSheetView
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.utils.SpriteSheetsUtils
import fr.telrobex.player.webservice.model.gateway.SpriteSheet

internal class SpriteSheetManager(private val context: Context, private val offlineProvider: FtvOfflineProvider?, private val spriteSheetView: SpriteSheetView) {

    companion object {
        private val LOG_TAG: String = SpriteSheetView::class.java.simpleName
    }

    private var maxXPosition = 0
    private var minXPosition = 0
    private var columnWidth = 0
    private var lineHeight = 0
    private var videoPosition = 0
    private var smallPicXPosition = 0
    private var shouldDrawImage = false
    private var spriteIndex = 0
    private var spriteSheet: SpriteSheet? = null
    private var targetSpriteWidth = 0
    private var targetSpriteHeight = 0
    private var lastOnDrawTime : Long = 0

    // Sprite sheet cache
    private var cache: LruCache<Int, Bitmap>? = null
    /**
     * The page currently drawn; it is kept on a cache miss, so the previous page stays on screen
     * until its replacement is cached.
     */
    private var bitmap: Bitmap? = null

    private var memoryClass: SpriteSheetsUtils.MemoryClass = SpriteSheetsUtils.getMemoryClass(context)

    private val sourceRect = Rect()

    init {
        // With both arguments 0, 0f / 0 is NaN and NaN.toInt() is 0, so the first draw uses offset
        // 0, sprite 0 and no bitmap.
        onUpdatePosition(0,0)
    }

    private fun initCache(spriteSheet: SpriteSheet) {
        try {
            cache?.evictAll()
        } catch (e: Exception) {
            Log.d(LOG_TAG, e.message)
        }
        cache = SpriteSheetsUtils.createSpriteSheetCache(context, spriteSheet)
    }

    private fun updateCanvas() {
        // Page lookups are throttled to one per 20 ms of uptime, but draw runs on every call with
        // the last bitmap and rect; on a cache miss the page is requested and nothing else changes
        // this time.
        if (shouldDrawImage && (SystemClock.uptimeMillis() - lastOnDrawTime) > 20) {
            lastOnDrawTime = SystemClock.uptimeMillis()
            val pageIndex = SpriteSheetsUtils.getPageIndex(spriteIndex, spriteSheet)
            val cachedBitmap = cache?.get(pageIndex)
            if (cachedBitmap != null) {
                bitmap = cachedBitmap
                SpriteSheetsUtils.updateSourceRect(
                        sourceRect,
                        spriteSheet,
                        spriteIndex,
                        pageIndex,
                        columnWidth,
                        lineHeight
                )
            } else {
                SpriteSheetsUtils.fetchImage(
                        spriteSheet!!,
                        cache,
                        offlineProvider,
                        pageIndex,
                        spriteSheet?.imageUrlList?.getOrNull(pageIndex).orEmpty(),
                        targetSpriteWidth,
                        targetSpriteHeight,
                )
            }
        }
        spriteSheetView.draw(bitmap, sourceRect, smallPicXPosition, TimeUtil.formatTime(videoPosition))
    }

    fun onStartTrackingTouch() {
        spriteSheetView.visibility = View.VISIBLE
    }

    fun onStopTrackingTouch() {
        spriteSheetView.visibility = View.GONE
        bitmap = null
    }

    fun onUpdatePosition(positionSec: Int, durationSec: Int) {
        videoPosition = positionSec
        // E.g. 30 s of 120 s with min 10 and max 410 gives 30 / 120 * 400 + 10 = 110; until
        // setMinMaxPositions is called both bounds are 0, so the offset is 0.
        smallPicXPosition = (positionSec.toFloat() / durationSec * (maxXPosition - minXPosition) + minXPosition).toInt()
        // With interval 5, 30 s gives sprite 6; with no sprite sheet the interval defaults to 1,
        // so the index equals the seconds.
        spriteIndex = (positionSec / (spriteSheet?.interval ?: 1.0f)).toInt()
        updateCanvas()
    }

    fun onUpdateSpriteSheet(spriteSheet: SpriteSheet?) {
        this.spriteSheet = spriteSheet
        // HIGH memory keeps the sheet's own page size (1 when absent); other classes scale pages
        // to 850 by 480, so 5 columns and 5 lines give 170 by 96 sprites, with integer division
        // truncating.
        targetSpriteWidth = if (memoryClass === SpriteSheetsUtils.MemoryClass.HIGH) spriteSheet?.width ?: 1 else 850
        targetSpriteHeight = if (memoryClass === SpriteSheetsUtils.MemoryClass.HIGH) this.spriteSheet?.height ?: 1 else 480
        columnWidth = targetSpriteWidth / (this.spriteSheet?.columnCount ?: 1)
        lineHeight = targetSpriteHeight / (this.spriteSheet?.lineCount ?: 1)
        shouldDrawImage = SpriteSheetsUtils.shouldDrawImage(spriteSheet, memoryClass)
        // Each new sheet replaces the cache and requests every page up front instead of waiting
        // for scrubbing to reach it.
        if (shouldDrawImage) {
            initCache(spriteSheet!!)
            spriteSheet.imageUrlList?.forEachIndexed { index, imageUrl ->
                SpriteSheetsUtils.fetchImage(
                        spriteSheet,
                        cache,
                        offlineProvider,
                        index,
                        imageUrl,
                        targetSpriteWidth,
                        targetSpriteHeight
                )
            }
        }
    }

    fun setMinMaxPositions(min: Int, max: Int) {
        minXPosition = min
        maxXPosition = max
    }
}
