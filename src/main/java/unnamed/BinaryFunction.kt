/*
 * Declares a two-argument callable that also serves as a TypedSupplier of its result.
 */
package unnamed

interface BinaryFunction<P1, P2, R> : TypedSupplier<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
