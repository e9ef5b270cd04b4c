package unnamed

/**
 * Interface for receiving information when data has been written.
 */
interface WriteListener {
    /**
     * Notice that [written] bytes have been written.
     */
    public fun onBytesWritten(written: Int)
    /**
     * Returns the current write state.
     */
    public fun writeState() : WriteState;
}
