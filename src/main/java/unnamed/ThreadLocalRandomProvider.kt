/*
 * A RandomSource that gives each thread its own java.util.Random, created on that thread's first
 * access to random.
 */
package unnamed

import java.util.Random

class ThreadLocalRandomProvider : RandomSource() {

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()
}
