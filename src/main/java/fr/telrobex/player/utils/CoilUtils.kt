/*
 * Lazily builds one Coil `ImageLoader` for the whole process and hands the same instance to every
 * caller. Its decoder depends on the platform version.
 */
package fr.telrobex.player.utils

import android.content.Context
import android.os.Build

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

import fr.telrobex.player.util.DeviceUtil

object CoilUtils {

    @Volatile
    private var imageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        // The application context is used so the cached loader does not hold on to the caller's
        // `Activity`.
        val applicationContext = context.applicationContext
        return imageLoader ?: synchronized(this) {
            imageLoader ?: ImageLoader.Builder(applicationContext).components {
                // From Android P onward the platform `ImageDecoder`-based decoder is used; before
                // that, Coil's `GifDecoder` is used.
                if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.P)) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build().also { imageLoader = it }
        }
    }
}
