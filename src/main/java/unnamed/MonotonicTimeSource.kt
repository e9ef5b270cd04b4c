/*
 * Monotonic time source built on System.nanoTime, measured from a base captured when the object
 * initializes.
 */
package unnamed

object MonotonicTimeSource : cgd {
    private val b: Long = System.nanoTime()

    override fun toString(): String = "TimeSource(System.nanoTime())"

    fun read(): Long =
        cgd.a.a_2.k(e())

    fun b(one: Long, another: Long): Long =
        ph7.d(one, another, ez3.NANOSECONDS)

    fun c(timeMark: Long): Long =
        ph7.b(e(), timeMark, ez3.NANOSECONDS)

    /**
     * Subtracting b keeps readings relative to object initialization.
     */
    private fun e(): Long = System.nanoTime() - b

    override fun a(): ced =
        cgd.a.a_2.c(read())
}
