/*
 * Immutable attributes for a Java type's use, whose modifier methods each return a copy with one
 * field changed. equals and hashCode are written by hand and replace the data-class versions, so
 * both cover the same five fields.
 */
package unnamed

internal data class JavaTypeAttributes(
    override val howThisTypeIsUsed: mvd,
    val flexibility: v96 = v96.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<eud>? = null,
    override val defaultType: h6c? = null
) : x74(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    /**
     * Returns a copy whose visited set is built by esb.o from the existing set plus typeParameter,
     * or by esb.d from typeParameter alone while the set is still null; all other fields are kept.
     */
    override fun d(typeParameter: eud): JavaTypeAttributes = copy(
        visitedTypeParameters = if (visitedTypeParameters != null) {
            esb.o(visitedTypeParameters, typeParameter)
        } else {
            esb.d(typeParameter)
        }
    )

    fun j(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)

    override fun k(defaultType: h6c?): JavaTypeAttributes =
        copy(defaultType = defaultType)

    fun l(flexibility: v96): JavaTypeAttributes =
        copy(flexibility = flexibility)

    // The visited type parameters take no part in equality.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
            other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Hashes exactly the fields equals compares, so equal instances get equal hashes. Each step
     * adds 31 * result to result, so the running value is multiplied by 32. With a null
     * defaultType, result is 0, then h, then 32h + f, where h and f are the use and flexibility
     * hashes.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
