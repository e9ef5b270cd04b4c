/*
 * Names three variance kinds, invariant, in and out, with no extra data.
 */
package unnamed

internal enum class Variance {
    INVARIANT, IN, OUT
}
