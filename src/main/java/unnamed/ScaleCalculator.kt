/*
 * Sizes an image against a target area under an ImageFit mode. Downsampling uses power-of-two
 * integer ratios, and target sizes are resolved and then clamped to a pixel maximum. Scale factors
 * come in Double, Int and Float forms that share one formula.
 */
package unnamed

internal object ScaleCalculator {
    @JvmStatic
    fun calculateSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: ImageFit,
    ): Int {
        // Integer division followed by highestOneBit rounds each ratio down to a power of two. For
        // example, 1000/300 is 3, which gives 2. A destination of 0 throws, and a source smaller
        // than the destination gives 0.
        val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
        val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
        val sampleSize =
            when (scale) {
                // FILL takes the smaller ratio, so both sampled sides stay at least the
                // destination size, while FIT takes the larger. For example, ratios 4 and 2 give 2
                // for FILL and 4 for FIT.
                ImageFit.FILL -> minOf(widthRatio, heightRatio)
                ImageFit.FIT -> maxOf(widthRatio, heightRatio)
            }
        // Keeps the factor from being 0 when the source is smaller than the destination.
        return MathUtils.atLeast(sampleSize, 1)
    }

    @JvmStatic
    fun computeSize(
        srcWidth: Int,
        srcHeight: Int,
        targetSize: Size3,
        scale: ImageFit,
        maxSize: Size3,
    ): Long {
        var width = srcWidth
        var height = srcHeight
        // For a target that is not original, the source size is dropped for both sides, even where
        // a side resolves to an extreme value.
        if (!SizeUtils.isOriginal(targetSize)) {
            width = resolveDimension(targetSize.width, scale)
            height = resolveDimension(targetSize.height, scale)
        }

        val maxWidth = maxSize.width
        // Only a pixel maximum clamps, and a side that isMinOrMax flags as extreme keeps its
        // value. For example, an undefined FIT side stays Int.MAX_VALUE.
        if (maxWidth is Dimension2.Pixels && !DimensionUtils.isMinOrMax(width)) {
            width = MathUtils.atMost(width, maxWidth.px)
        }

        val maxHeight = maxSize.height
        if (maxHeight is Dimension2.Pixels && !DimensionUtils.isMinOrMax(height)) {
            height = MathUtils.atMost(height, maxHeight.px)
        }
        // Width and height are packed into a single Long.
        return Constraints2.pack(width, height)
    }

    // An undefined dimension becomes an extreme value that depends on the scale.
    private fun resolveDimension(
        dimension: Dimension2,
        scale: ImageFit,
    ): Int =
        when (dimension) {
            is Dimension2.Pixels -> dimension.px
            else ->
                when (scale) {
                    ImageFit.FILL -> Int.MIN_VALUE
                    ImageFit.FIT -> Int.MAX_VALUE
                }
        }

    @JvmStatic
    fun computeScaleDouble(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: ImageFit,
    ): Double {
        val widthScale = dstWidth / srcWidth
        val heightScale = dstHeight / srcHeight
        // The scale for each axis is dst/src. FILL takes the larger so the image covers the
        // destination, and FIT takes the smaller so it fits inside. For example, src 200x100 and
        // dst 100x100 give 0.5 and 1.0, so FILL returns 1.0 and FIT returns 0.5.
        return when (scale) {
            ImageFit.FILL -> maxOf(widthScale, heightScale)
            ImageFit.FIT -> minOf(widthScale, heightScale)
        }
    }

    @JvmStatic
    fun computeScaleInt(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: ImageFit,
    ): Double {
        // Converting to Double first means 100/200 gives 0.5, not 0. A zero source gives Infinity
        // or NaN instead of throwing.
        val widthScale = dstWidth.toDouble() / srcWidth
        val heightScale = dstHeight.toDouble() / srcHeight
        return when (scale) {
            ImageFit.FILL -> maxOf(widthScale, heightScale)
            ImageFit.FIT -> minOf(widthScale, heightScale)
        }
    }

    @JvmStatic
    fun computeScaleFloat(
        srcWidth: Float,
        srcHeight: Float,
        dstWidth: Float,
        dstHeight: Float,
        scale: ImageFit,
    ): Float {
        // Same rule as computeScaleDouble, computed in Float precision.
        val widthScale = dstWidth / srcWidth
        val heightScale = dstHeight / srcHeight
        return when (scale) {
            ImageFit.FILL -> maxOf(widthScale, heightScale)
            ImageFit.FIT -> minOf(widthScale, heightScale)
        }
    }
}
