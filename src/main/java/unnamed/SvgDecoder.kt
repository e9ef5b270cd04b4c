/*
 * Decodes SVG sources into images for an image-loading pipeline. The Factory accepts a result by
 * MIME type or by sniffing its content, then builds a decoder. That decoder parses on the IO
 * dispatcher, works out an intrinsic size, fits it to the requested size and scale, and renders a
 * canvas image, optionally turned into a bitmap. The density function and the two flags chosen
 * when the factory is built carry through to every decoder it creates.
 */
package unnamed

import android.content.Context
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

class SvgDecoder(
    private val source: FileHandle,
    private val options: ImageOptions,
    private val parser: SvgParser,
    private val density: (Context) -> Float,
    private val useViewBoundsAsIntrinsicSize: Boolean,
    private val renderToBitmap: Boolean,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        // runInterruptible lets coroutine cancellation interrupt the blocking parse and render.
        return runInterruptible(Dispatchers.IO) { decodeSync() }
    }

    private fun decodeSync(): DecodeResult {
        // use closes the source after parsing, even if the parser throws.
        val svg = source.openSource().use { source -> parser.parse(source) }
        val viewBox = svg.viewBox

        var intrinsicWidth: Float
        var intrinsicHeight: Float
        // The viewBox size is used only when the flag is set and a viewBox exists. Otherwise the
        // document's width and height apply, and non-positive values are later treated as unknown.
        if (useViewBoundsAsIntrinsicSize && viewBox != null) {
            intrinsicWidth = SvgSizeUtils.width(viewBox)
            intrinsicHeight = SvgSizeUtils.height(viewBox)
        } else {
            intrinsicWidth = svg.width
            intrinsicHeight = svg.height
        }

        val size = options.size
        // Density scaling applies only for a percent size and only to positive dimensions. For
        // example, with density 2 a width of 24 becomes 48, while an unknown width stays
        // non-positive and still falls back to 512.
        if (SizeUtils.isPercent(size)) {
            val density = density(options.context)
            if (intrinsicWidth > 0) {
                intrinsicWidth *= density
            }
            if (intrinsicHeight > 0) {
                intrinsicHeight *= density
            }
        }

        // Fall back to 512 px when the document has no usable intrinsic size.
        val originalWidth = if (intrinsicWidth > 0) intrinsicWidth.roundToInt() else 512
        val originalHeight = if (intrinsicHeight > 0) intrinsicHeight.roundToInt() else 512
        val htmlPrecision = options.precision
        val outSize = ScaleCalculator.computeSize(originalWidth, originalHeight, size, options.scale, htmlPrecision)

        var outWidth: Int = width(outSize)
        var outHeight: Int = height(outSize)
        // When both intrinsic dimensions are known, the output is recomputed from one float scale
        // so the aspect ratio holds. For example, intrinsic 100×50 with scale 2 gives 200×100,
        // truncated by toInt.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            val scale = ScaleCalculator.computeScaleFloat(intrinsicWidth, intrinsicHeight, outWidth, outHeight, options.scale)

            outWidth = (scale * intrinsicWidth).toInt()
            outHeight = (scale * intrinsicHeight).toInt()

            // A viewBox spanning the intrinsic size is added so that, with the 100% document size
            // set below, the content maps onto the whole output area.
            if (viewBox == null) {
                svg.viewBox = SvgDocument.ViewBox(
                    minX = 0f,
                    minY = 0f,
                    width = intrinsicWidth,
                    height = intrinsicHeight
                )
            }
        }

        // The document is mutated to fill whatever width and height render receives.
        svg.setDocumentWidth("100%")
        svg.setDocumentHeight("100%")
        svg.options = options

        val drawable = svg.render(outWidth, outHeight)
        var image: Canvas = drawable
        // When the flag is set, the canvas image is rasterized and wrapped as a shareable bitmap;
        // isSampled reports the same flag.
        if (renderToBitmap) {
            val bitmap = image.toBitmap()
            image = toShareableBitmap(image = bitmap)
        }
        return DecodeResult(image, isSampled = renderToBitmap)
    }

    class Factory(
        private val parser: SvgParser,
        private val density: (Context) -> Float,
        private val useViewBoundsAsIntrinsicSize: Boolean,
        private val renderToBitmap: Boolean,
    ) : Decoder.Factory {

        /**
         * Convenience constructor that uses the default parser. scaleToDensity picks
         * resourceDensity over unitDensity.
         */
        @Suppress("unused")
        constructor(
            useViewBoundsAsIntrinsicSize: Boolean = true,
            renderToBitmap: Boolean = true,
            scaleToDensity: Boolean = false,
        ) : this(
            parser = SvgParser.DEFAULT,
            density = if (scaleToDensity) resourceDensity else unitDensity,
            useViewBoundsAsIntrinsicSize = useViewBoundsAsIntrinsicSize,
            renderToBitmap = renderToBitmap,
        )

        override fun create(result: SourceFetchResult, options: ImageOptions, imageLoader: ImageLoader3): Decoder? {
            // Non-SVG results get no decoder from this factory.
            if (!isSvg(result)) return null
            return SvgDecoder(
                source = result.source,
                options = options,
                parser = parser,
                density = density,
                useViewBoundsAsIntrinsicSize = useViewBoundsAsIntrinsicSize,
                renderToBitmap = renderToBitmap,
            )
        }

        private fun isSvg(result: SourceFetchResult): Boolean {
            // The MIME check short-circuits, so the source is opened for content sniffing only
            // when the MIME type differs.
            return result.mimeType == "image/svg+xml" || ScaleCalculator.isSvg(result.source.openSource())
        }
    }

    companion object {
        /**
         * Ignores the context and returns 1, leaving sizes in raw SVG units.
         */
        private fun constantDensity(context: Context) = 1f

        @JvmField
        val unitDensity: (Context) -> Float = ::constantDensity

        /**
         * Reads the density from the context, for use when scaleToDensity is requested.
         */
        private fun readDensity(context: Context) = context.density

        @JvmField
        val resourceDensity: (Context) -> Float = ::readDensity
    }
}
