/*
 * Defines a random source whose subclasses supply bits, ints, longs and floats, while the base
 * class derives a bounded int in [from, until). The companion forwards every call to an instance
 * chosen by PlatformRandom.
 */
package unnamed

import java.io.Serializable

public abstract class RandomSource2 {
    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextRawInt(): Int

    public abstract fun nextIntUntil(until: Int): Int

    public open fun nextIntFromTo(from: Int, until: Int): Int {
        RandomChecks.checkRangeBounds(from, until)

        val n = until - from

        return if (n > 0 || n == Int.MIN_VALUE) {
            // (-n and n) == n holds only for powers of two and Int.MIN_VALUE; for example n = 8
            // gives 8, so the log2(n) random bits land uniformly in 0..7.
            if ((-n and n) == n) {
                from + nextBits(RandomChecks.log2(n))
            } else {
                var rnd: Int
                var value: Int

                // rnd is a non-negative draw and rnd - value is where its block of n starts; if
                // adding n - 1 overflows, that block is cut off and would bias low values, so draw
                // again.
                do {
                    rnd = nextRawInt().ushr(1)
                    value = rnd % n
                } while (rnd - value + (n - 1) < 0)

                from + value
            }
        } else {
            // Reached when until - from overflowed to a negative value, meaning the range is wider
            // than Int.MAX_VALUE; full ints are drawn until one falls inside it.
            var rnd: Int
            do {
                rnd = nextRawInt()
            } while (rnd < from || rnd >= until)
            rnd
        }
    }

    public abstract fun nextLong2(): Long

    public abstract fun nextFloat2(): Float

    /**
     * Default instance delegating to the platform random number generator.
     */
    public companion object Default : RandomSource2(), Serializable {
        private val instance: RandomSource2 = PlatformRandom.implementations.defaultRandom()

        override fun nextBits(bitCount: Int): Int = instance.nextBits(bitCount)
        override fun nextRawInt(): Int = instance.nextRawInt()
        override fun nextIntUntil(until: Int): Int = instance.nextIntUntil(until)
        override fun nextIntFromTo(from: Int, until: Int): Int = instance.nextIntFromTo(from, until)
        override fun nextLong2(): Long = instance.nextLong2()
        override fun nextFloat2(): Float = instance.nextFloat2()
    }
}
