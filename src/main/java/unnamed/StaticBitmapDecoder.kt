/*
 * Decodes an image source into a bitmap with the platform ImageDecoder, resizing it while it
 * decodes. Factory.create rejects bitmap configs other than ARGB_8888 and HARDWARE and sources
 * that cannot be converted; otherwise it builds a decoder around the converted source. decode
 * holds the shared parallelismLock for the whole decode and closes the underlying source
 * afterwards. A header callback picks the target size from the source dimensions and the options,
 * then applies them. The result records whether the image was downsampled.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

/**
 * A [Decoder] that uses [ImageDecoder] to decode an [ImageDecoder.Source] into a [Bitmap].
 */
@RequiresApi(29)
class StaticBitmapDecoder(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    private val options: ImageOptions,
    private val parallelismLock: ReleasableResource,
) : Decoder {

    private fun ImageDecoder.applyOptions() {
        // Returning true keeps a truncated or corrupt image as a partial bitmap instead of failing
        // the decode.
        setOnPartialImageListener(::allowPartialImage)
        allocator = if (options.bitmapConfig().isHardware()) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE
        memorySizePolicy = if (options.lowRamAllowed()) {
            ImageDecoder.MEMORY_POLICY_LOW_RAM
        } else {
            ImageDecoder.MEMORY_POLICY_DEFAULT
        }
        if (options.colorSpace() != null) {
            setTargetColorSpace(options.colorSpace())
        }
        // Unpremultiplied pixels are requested only when the options turn premultiplied alpha off.
        isUnpremultipliedRequired = !options.premultipliedAlpha()
    }

    private fun allowPartialImage(e: ImageDecoder.DecodeException) = true

    override suspend fun decode(): DecodeResult {
        // Acquired before the try, and released in finally, so each successful acquire is paired
        // with a release even when decoding throws.
        parallelismLock.fetchData()
        try {
            // use closes the original source after the bitmap is built or after a failure.
            return closeable.use {
                // Written by the header listener, which runs synchronously inside decodeBitmap, so
                // it is set before DecodeResult reads it.
                var isSampled = false
                // Scales the decoded bitmap down (or to the exact size) once the source dimensions are known.
                val resizeDecoder = ImageDecoder.OnHeaderDecodedListener { decoder, info, _ ->
                    val srcWidth = info.size.width
                    val srcHeight = info.size.height

                    val size = computeSize(
                        srcWidth, srcHeight,
                        options.size, options.scale,
                        options.maxSize(),
                    )

                    val dstWidth = size.width
                    val dstHeight = size.height

                    // Skips resizing when the source size is unknown (non-positive) or already
                    // matches. If the multiplier were 0.25 for a 4000x3000 source, the target
                    // would be 1000x750 and isSampled would be true.
                    if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                        val multiplier = computeScaleInt(srcWidth, srcHeight, dstWidth, dstHeight, options.scale)
                        isSampled = multiplier < 1.0
                        // Downscaling always applies. Upscaling (multiplier of at least 1) applies
                        // only for EXACT precision; otherwise the image keeps its source size.
                        if (isSampled || options.precision == MatchMode.EXACT) {
                            decoder.setTargetSize(
                                (srcWidth * multiplier).roundToInt(),
                                (multiplier * srcHeight).roundToInt()
                            )
                        }
                    }
                    decoder.applyOptions()
                }
                var bitmap: Bitmap = ImageDecoder.decodeBitmap(source, resizeDecoder)
                DecodeResult(
                    image = bitmap.asImage(),
                    isSampled = isSampled,
                )
            }
        } finally {
            parallelismLock.release()
        }
    }

    class Factory(
        private val parallelismLock: ReleasableResource,
    ) : Decoder.Factory {

        private fun isSupportedConfig(options: ImageOptions): Boolean {
            val config = options.bitmapConfig()
            return config == Bitmap.Config.ARGB_8888 ||
                    config == Bitmap.Config.HARDWARE
        }

        override fun create(
            result: SourceFetchResult,
            options: ImageOptions,
            imageLoader: ImageLoader
        ): Decoder? {
            if (!isSupportedConfig(options)) return null
            // Returns null when the source cannot be expressed as an ImageDecoder source. The max
            // size is not enforced here because decode applies it through computeSize.
            val decoderSource = result.source.toImageDecoderSource(options, enforceMaxSize = false) ?: return null
            return StaticBitmapDecoder(
                source = decoderSource,
                closeable = result.source,
                options = options,
                parallelismLock = parallelismLock,
            )
        }
    }
}
