package unnamed

/**
 * Throws IllegalArgumentException when isPositive is false. The caller does the test; step only
 * feeds the message, e.g. -2 gives "Step must be positive, was: -2."
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
  if (!isPositive)
    throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * Creates a range from this [Double] value to the specified [that] value.
 */
public infix operator fun Double.rangeTo(that: Double): zs1<Double> = ws1(this, that)

/**
 * Creates a range from this [Float] value to the specified [that] value.
 */
public infix operator fun Float.rangeTo(that: Float): zs1<Float> = ys1(this, that)

/**
 * Creates a range from this [Comparable] value to the specified [that] value.
 */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): at1<T> = cz1(this, that)

/**
 * Creates a range from this [Comparable] value to the specified [that] value excluding the [that] value.
 */
public operator fun <T : Comparable<T>> T.rangeUntil(that: T): iy8<T> = bz1(this, that)
