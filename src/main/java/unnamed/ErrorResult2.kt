package unnamed

import android.graphics.drawable.Drawable

/** The result of an image request that failed. */
class ErrorResult2(
    /** The error drawable, or null if there is none. */
    override val drawable: Drawable?,

    /** The request that was executed. */
    override val request: Request2,

    /** The throwable that caused the request to fail. */
    val throwable: Throwable
) : ImageResult() {

    /**
     * Two results are equal only when drawable, request and throwable all match; a null drawable
     * matches only another null drawable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ErrorResult2) {
            return (drawable == other.drawable &&
                request == other.request &&
                throwable == other.throwable)
        }
        return false
    }

    /**
     * Hashes the same three fields as equals, with a null drawable counting as 0.
     */
    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
