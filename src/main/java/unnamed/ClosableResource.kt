package unnamed

/**
 * [AutoCloseable] whose [close] does nothing by default.
 */
public interface ClosableResource : AutoCloseable {
    /**
     * Implementers with nothing to release need not override this.
     */
    public override fun close() {}
}
