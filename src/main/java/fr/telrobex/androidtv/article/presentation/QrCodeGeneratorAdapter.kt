/*
 * Renders a string as a square QR code bitmap with black modules on white, 500 px per side by
 * default. ZXing encodes the text into a bit matrix, which is copied row by row into an ARGB pixel
 * array and then into a new bitmap. Any exception yields null.
 */
package fr.telrobex.androidtv.article.presentation

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

class QrCodeGeneratorAdapter() {
    private val defaultSize = 500
    private val foregroundColor = Color.BLACK
    private val backgroundColor = Color.WHITE

    fun generate(
        content: String,
        size: Int = defaultSize,
    ): Bitmap? {
        return try {
            val writer = MultiFormatWriter()
            // Width and height are read back from the matrix rather than assumed equal to size.
            val matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, null)
            val w = matrix.width
            val h = matrix.height
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                // Row-major index: with w = 500, pixel (3, 2) lands at 1003, matching the stride w
                // passed to setPixels.
                val offset = y * w
                for (x in 0 until w) {
                    pixels[offset + x] = if (matrix[x, y]) foregroundColor else backgroundColor
                }
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            bitmap
        } catch (e: Exception) {
            null
        }
    }
}
