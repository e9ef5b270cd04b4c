package unnamed

class KmTypeProjection(

    /**
     * The variance of this projection.
     */
    private var variance: KmVariance?,

    /**
     * The type of this projection, or null if this is a star projection.
     */
    private var type: KmType?
) {

    companion object {
        /** The star projection. */
        @JvmField
        val STAR = KmTypeProjection(null, null)
    }

    /**
     * Variance is compared by identity and type by equals, so STAR equals any projection whose
     * fields are both null.
     */
    override fun equals(other: Any?): Boolean =
        (this === other ||
                other is KmTypeProjection &&
                variance === other.variance &&
                type == other.type)

    override fun hashCode(): Int {
        // Null fields hash as 0, so STAR hashes to 31 * 0 + 0 = 0.
        var result =  variance?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KmTypeProjection(variance=$variance, type=$type)"
    }
}
