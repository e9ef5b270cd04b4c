package unnamed

@JvmInline
value class UByte @PublishedApi internal constructor(
    /** The underlying [Byte] value of this unsigned byte. */
    @PublishedApi
    internal
    val data: Byte
) : Comparable<UByte> {

    companion object

    /** Compares this value with the specified value for order. */
    override operator fun compareTo(other: UByte): Int =
        (data.toInt() and 0xFF).compareTo(other.data.toInt() and 0xFF)

    override fun toString(): String = (data.toInt() and 0xFF).toString()

}
