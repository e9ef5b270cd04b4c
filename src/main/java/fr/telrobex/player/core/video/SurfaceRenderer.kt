/*
 * Holds one rendering view, either a SurfaceView or a TextureView, and gives the player its
 * drawing target. Setting either view makes it fill a FrameLayout parent and gives it the same
 * surface id, so only one should be set at a time. setUseTextureView swaps between the two, and
 * release clears the surface and then drops both views.
 */
package fr.telrobex.player.core.video

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import fr.telrobex.player.R
import fr.telrobex.player.util.SurfaceUtils

class SurfaceRenderer() {

    var surfaceView: SurfaceView? = null
        set(value) {
            field = value
            value?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                id = R.id.ftv_player_surface
            }
        }

    var textureView: TextureView? = null
        set(value) {
            field = value
            value?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                id = R.id.ftv_player_surface
            }
        }

    /**
     * Prefers the surface view when both are set.
     */
    fun getRendererView(): View? = surfaceView ?: textureView

    /**
     * A surface view's Surface is returned only while it is valid, otherwise null; the type is Any
     * because the result can also be a SurfaceTexture.
     */
    val surface: Any? get() {
        val surface = surfaceView?.run {
            holder.surface?.takeIf { it.isValid }?.let { holder.surface }
        }
        // A texture view, when present, takes precedence even if its texture is not yet available
        textureView?.let { return it.surfaceTexture }
        return surface
    }

    fun release() {
        // The renderer is passed to SurfaceUtils while both views are still attached.
        SurfaceUtils.clearSurface(this)
        surfaceView = null
        textureView = null
    }

    fun setUseTextureView(context: Context, useTextureView: Boolean) {
        if (useTextureView) {
            textureView = TextureView(context)
            surfaceView = null
        } else {
            surfaceView = SurfaceView(context)
            textureView = null
        }
    }
}
