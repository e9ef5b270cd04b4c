/*
 * Char progression that validates its step, snaps the end to the last reachable code and hands
 * start, end and step to vk1 for iteration.
 */
package unnamed

internal open class CharProgression
internal constructor(start: Char, endInclusive: Char, step: Int) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    internal val start: Char = start

    // Last value actually reached when stepping from start towards endInclusive
    internal val endInclusive: Char = progressionLastElement(start.code, endInclusive.code, step).toChar()

    private val step: Int = step

    override fun iterator(): rk1 = vk1(start, endInclusive, step)

    companion object {}
}
