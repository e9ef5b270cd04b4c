package unnamed

/**
 * Returns an [Iterator] to step through all the values in the given [DoubleArray].
 */
fun DoubleArray.asDoubleList(): DoubleIterator = DoubleArrayIterator(this)

/**
 * Returns an [Iterator] to step through all the values in the given [FloatArray].
 */
fun FloatArray.asFloatList(): FloatIterator = FloatArrayIterator(this)

/**
 * Returns an [Iterator] to step through all the values in the given [IntArray].
 */
fun IntArray.asIntList(): IntIterator = IntArrayIterator(this)

/**
 * Returns an [Iterator] to step through all the values in the given [LongArray].
 */
fun LongArray.asLongList(): LongIterator = LongArrayIterator(this)
