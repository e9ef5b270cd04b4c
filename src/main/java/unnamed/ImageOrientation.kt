/*
 * Undoes a bitmap's EXIF orientation, using the orientation tag read from a stream, and writes
 * bitmaps to disk as JPEG.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun Bitmap.rotateByExif(inputStream: InputStream): Bitmap {
    val exif = ExifInterface(inputStream)
    val matrix = exifOrientationMatrix(exif)

    // A new bitmap is built from the full source area through the matrix; filtering is on, so
    // rotated or mirrored pixels are smoothed.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Maps each EXIF orientation to a transform. A missing, undefined or unknown tag falls back to the
 * identity matrix.
 */
private fun exifOrientationMatrix(exif: ExifInterface): Matrix =
    when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Matrix().apply { setScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_180 -> Matrix().apply { setRotate(180f) }
        // A vertical flip is a 180-degree turn followed by a horizontal mirror.
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> Matrix().apply {
            setRotate(180f)
            postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_TRANSPOSE -> Matrix().apply {
            setRotate(90f)
            postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_ROTATE_90 -> Matrix().apply { setRotate(90f) }
        ExifInterface.ORIENTATION_TRANSVERSE -> Matrix().apply {
            setRotate(-90f)
            postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> Matrix().apply { setRotate(-90f) }
        else -> Matrix()
    }

/**
 * Writes only when the file has a parent directory, and never creates that directory. Quality 100
 * means the least compression.
 */
fun Bitmap.saveAsJpeg(file: File) {
    file.parentFile?.let { _ ->
        FileOutputStream(file).use { out ->
            compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        }
    }
}
