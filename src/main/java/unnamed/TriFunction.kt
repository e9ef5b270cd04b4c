package unnamed

/**
 * A functional interface that accepts three input parameters and returns a result.
 */
public interface TriFunction<P1, P2, P3, R> : TypedSupplier<R> {

    /**
     * Applies this function to the given arguments and returns the result.
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3): R

}
