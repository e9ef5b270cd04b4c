/*
 * Supplies an equality delegate that compares image requests field by field and hashes them to
 * match that comparison. Both equals and hashCode first check whether a value is a Request2, and
 * for Request2 values they read the same twenty properties, so requests that are equal also share
 * a hash. Any other value falls back to its own equals and hashCode.
 */
package unnamed

/**
 * Equality logic for image requests.
 */
val imageRequestEquality: EqualityDelegate = object : EqualityDelegate {
    override fun equals(self: Any?, other: Any?): Boolean {
        when {
            // The same reference, including two nulls, returns true before any property is read.
            self === other -> return true
            // The field-wise comparison runs only when both sides are Request2; a Request2 against
            // any other type drops to the plain equals branch.
            self is Request2 && other is Request2 -> {
                return self.context == other.context
                        && self.data == other.data
                        && self.placeholderMemoryCacheKey == other.placeholderMemoryCacheKey
                        && self.memoryCacheKey == other.memoryCacheKey
                        && self.diskCacheKey == other.diskCacheKey
                        && self.bitmapConfig == other.bitmapConfig
                        && self.colorSpace == other.colorSpace
                        && self.transformations == other.transformations
                        && self.headers == other.headers
                        && self.allowConversionToBitmap == other.allowConversionToBitmap
                        && self.allowHardware == other.allowHardware
                        && self.allowRgb565 == other.allowRgb565
                        && self.premultipliedAlpha == other.premultipliedAlpha
                        && self.memoryCachePolicy == other.memoryCachePolicy
                        && self.diskCachePolicy == other.diskCachePolicy
                        && self.networkCachePolicy == other.networkCachePolicy
                        && self.sizeResolver == other.sizeResolver
                        && self.scale == other.scale
                        && self.precision == other.precision
                        && self.parameters == other.parameters
            }

            else -> return self == other
        }
    }

    override fun hashCode(self: Any?): Int {
        // A value that is not a Request2 uses its own hash, and null hashes to 0, in line with the
        // fallback in equals.
        if (self !is Request2) return self?.hashCode() ?: 0
        // Properties are folded in with the multiply-by-31 scheme, in the same order as equals;
        // for example, a running result of 2 and a data hash of 5 give 31*2+5 = 67.
        var result = self.context.hashCode()
        result = 31 * result + self.data.hashCode()
        // An absent nullable key adds 0, so requests with null in the same slots still hash alike.
        result = 31 * result + (self.placeholderMemoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (self.memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (self.diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + self.bitmapConfig.hashCode()
        result = 31 * result + (self.colorSpace?.hashCode() ?: 0)
        result = 31 * result + self.transformations.hashCode()
        result = 31 * result + self.headers.hashCode()
        result = 31 * result + self.allowConversionToBitmap.hashCode()
        result = 31 * result + self.allowHardware.hashCode()
        result = 31 * result + self.allowRgb565.hashCode()
        result = 31 * result + self.premultipliedAlpha.hashCode()
        result = 31 * result + self.memoryCachePolicy.hashCode()
        result = 31 * result + self.diskCachePolicy.hashCode()
        result = 31 * result + self.networkCachePolicy.hashCode()
        result = 31 * result + self.sizeResolver.hashCode()
        result = 31 * result + self.scale.hashCode()
        result = 31 * result + self.precision.hashCode()
        result = 31 * result + self.parameters.hashCode()
        return result
    }
}
