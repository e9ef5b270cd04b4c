/*
 * Declares a four-argument callable that is also a TypedSupplier of R.
 */
package unnamed

interface FourArgFunction<P1, P2, P3, P4, R> : TypedSupplier<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
