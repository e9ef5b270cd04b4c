/*
 * Compose Painter that draws a DrawableBitmapable, scaling the canvas so the image's width and
 * height stretch to fill the draw area.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class ImagePainter(private val image: DrawableBitmapable) : Painter() {

    override val intrinsicSize: Size
        get() {
            val width = when {
                image.width > 0 -> image.width.toFloat()
                else -> Float.NaN
            }
            val height = when {
                image.height > 0 -> image.height.toFloat()
                else -> Float.NaN
            }
            return Size(width, height)
        }

    override fun DrawScope.onDraw() {
        // For example, a 100 by 50 image in a 300 by 300 area gives scales of 3 and 6, so the
        // aspect ratio is not kept. A non-positive dimension leaves that axis unscaled.
        val scaleX = if (image.width > 0) size.width / image.width else 1f
        val scaleY = if (image.height > 0) size.height / image.height else 1f
        val pivot = Offset.Zero

        drawContext.let {
            val prevSize = it.size
            // The finally block restores the canvas and its size even if drawing throws.
            it.canvas.save()
            try {
                it.transform.scale(scaleX, scaleY, pivot)
                image.draw(drawContext.canvas.androidCanvas)
            } finally {
                it.canvas.restore()
                it.size = prevSize
            }
        }
    }
}
