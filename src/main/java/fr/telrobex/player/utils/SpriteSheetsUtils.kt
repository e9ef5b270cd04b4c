package fr.telrobex.player.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Sprite sheets are the seek thumbnails: pages of lineCount x columnCount cells, one cell every
 * interval seconds. These helpers size the page cache to the device memory, find the page and the
 * cell of a sprite, and download pages into the cache.
 */
object SpriteSheetsUtils {

    enum class MemoryClass { LOW, MEDIUM, HIGH }

    // Picasso holds targets weakly: pending targets are kept here until their page arrives or fails.
    private val pendingTargets = mutableSetOf<Target>()

    private fun releaseTarget(target: Target) {
        synchronized(pendingTargets) { pendingTargets.remove(target) }
    }

    /**
     * LOW on low-RAM devices, HIGH from 256 MB of heap per app, MEDIUM in between.
     */
    fun getMemoryClass(context: Context): MemoryClass {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return MemoryClass.LOW
        return when {
            activityManager.isLowRamDevice -> MemoryClass.LOW
            activityManager.memoryClass >= 256 -> MemoryClass.HIGH
            else -> MemoryClass.MEDIUM
        }
    }

    /**
     * Bytes the page cache may hold: an eighth of the app heap, and no more than the whole sheet.
     */
    fun getCacheSize(context: Context, spriteSheet: SpriteSheet?): Int {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val heapBudget = (activityManager?.memoryClass ?: 16) * 1024 * 1024 / 8
        val pageBytes = (spriteSheet?.width ?: 0) * (spriteSheet?.height ?: 0) * 4
        val sheetBytes = pageBytes * (spriteSheet?.imageUrlList?.size ?: 0)
        return if (sheetBytes > 0) minOf(heapBudget, sheetBytes) else heapBudget
    }

    /**
     * Pages by index, counted in bytes.
     */
    fun createSpriteSheetCache(context: Context, spriteSheet: SpriteSheet): LruCache<Int, Bitmap> =
        object : LruCache<Int, Bitmap>(getCacheSize(context, spriteSheet)) {
            override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount
        }

    fun getPageIndex(spriteIndex: Int, spriteSheet: SpriteSheet?): Int {
        val spritesPerPage = (spriteSheet?.lineCount ?: 1) * (spriteSheet?.columnCount ?: 1)
        return if (spritesPerPage > 0) spriteIndex / spritesPerPage else 0
    }

    /**
     * Points sourceRect at the sprite's cell in its page, cells being read left to right, then top
     * to bottom.
     */
    fun updateSourceRect(
        sourceRect: Rect,
        spriteSheet: SpriteSheet?,
        spriteIndex: Int,
        pageIndex: Int,
        columnWidth: Int,
        lineHeight: Int
    ) {
        val columnCount = (spriteSheet?.columnCount ?: 1).coerceAtLeast(1)
        val spritesPerPage = (spriteSheet?.lineCount ?: 1) * columnCount
        val indexInPage = spriteIndex - pageIndex * spritesPerPage
        val left = (indexInPage % columnCount) * columnWidth
        val top = (indexInPage / columnCount) * lineHeight
        sourceRect.set(left, top, left + columnWidth, top + lineHeight)
    }

    /**
     * Thumbnails are drawn for a complete sheet, unless the device is short of memory.
     */
    fun shouldDrawImage(spriteSheet: SpriteSheet?, memoryClass: MemoryClass): Boolean =
        spriteSheet?.isNotEmpty() == true && memoryClass != MemoryClass.LOW

    /**
     * Network failures that may pass (timeout, no network yet); an HTTP error or an undecodable
     * page is final.
     */
    fun canRetryRequest(e: Exception?): Boolean =
        e is SocketTimeoutException || e is UnknownHostException || e is ConnectException

    /**
     * Downloads page spriteIndex at the target size into the cache. A page that fails online is
     * read from the offline provider's stored copy, if there is one.
     */
    fun fetchImage(
        spriteSheet: SpriteSheet,
        cache: LruCache<Int, Bitmap>?,
        offlineProvider: FtvOfflineProvider?,
        spriteIndex: Int,
        spriteUrl: String,
        targetSpriteWidth: Int,
        targetSpriteHeight: Int,
        target: SpriteSheetTarget = OfflineFallbackTarget(spriteIndex, cache, offlineProvider, spriteUrl, targetSpriteWidth, targetSpriteHeight)
    ) {
        if (spriteUrl.isEmpty() || spriteIndex >= (spriteSheet.imageUrlList?.size ?: 0)) return
        synchronized(pendingTargets) { pendingTargets.add(target) }
        Picasso.get()
            .load(spriteUrl)
            .resize(targetSpriteWidth.coerceAtLeast(1), targetSpriteHeight.coerceAtLeast(1))
            .into(target)
    }

    /**
     * Puts a downloaded page in the cache under its index.
     */
    open class SpriteSheetTarget(
        private val pageIndex: Int,
        private val cache: LruCache<Int, Bitmap>?
    ) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            releaseTarget(this)
            bitmap?.let { cache?.put(pageIndex, it) }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            releaseTarget(this)
            cache?.remove(pageIndex)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
    }

    private class OfflineFallbackTarget(
        private val pageIndex: Int,
        private val cache: LruCache<Int, Bitmap>?,
        private val offlineProvider: FtvOfflineProvider?,
        private val url: String,
        private val width: Int,
        private val height: Int
    ) : SpriteSheetTarget(pageIndex, cache) {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            super.onBitmapFailed(e, errorDrawable)
            cache?.let { offlineProvider?.fetchSpritesheetInRam(it, pageIndex, url, height, width) }
        }
    }
}
