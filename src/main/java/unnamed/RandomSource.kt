/*
 * Adapts a java.util.Random supplied by subclasses to RandomSource2 by forwarding each generator
 * method to it.
 */
package unnamed

import java.util.Random

abstract class RandomSource : RandomSource2() {
    /** The implementation-dependent [java.util.Random] instance, wrapped by this random source. */
    abstract val random: Random

    override fun nextBits(bitCount: Int): Int {
        // Draws a full 32-bit int and lets RandomChecks.takeBits reduce it to bitCount bits.
        return RandomChecks.takeBits(random.nextInt(), bitCount)
    }

    override fun nextFloat2(): Float = random.nextFloat()

    override fun nextRawInt(): Int = random.nextInt()
    override fun nextIntUntil(until: Int): Int = random.nextInt(until)
    override fun nextLong2(): Long = random.nextLong()
}
