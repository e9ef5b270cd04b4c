package unnamed;

/**
 * Abstract class for buffer management implementations
 */
public abstract class BufferService {
    protected PlayerContext factory;
    protected volatile Double currentBuffer = 0.0;
    protected volatile long currentPositionUs = 0;
    protected volatile long currentLatency = 0;

    /**
     * Constructor
     * @param factory Player context
     */
    public BufferService(PlayerContext factory){
        this.factory = factory;
    }

    /**
     * Returns the buffer state (-1 for low buffer, 0 for normal)
     * @return Buffer state
     */
    public int getBufferState() {
        // getCurrentBuffer is in seconds and the threshold in milliseconds, hence the factor of
        // 1000. For example, a 0.4 s buffer is 400 ms, which is at most 500 ms, giving -1.
        // Equality also counts as low.
        double threshold = this.factory.getGeneralSettings().getBufferThresholdMs();
        if (this.getCurrentBuffer() * 1000 <= threshold) {
            return -1; // Low buffer
        } else {
            return 0; // Normal buffer
        }
    }

    /**
     * Gets the current buffer level in seconds
     * @return Buffer in seconds
     */
    public abstract double getCurrentBuffer();

    /**
     * Get the player's play time in ms
     * @return Play time in ms
     */
    public abstract long getCurrentPlayTimeMs();

    /**
     * Gets the latency value
     * @return Current latency
     */
    public abstract long getCurrentLatency();

    /**
     * Release resources used by the buffer service
     */
    public void release() {
        try {
            Logger4.info("DEFAULT_BUFFER_SERVICE", "Releasing DefaultBufferService resources");
            
            currentBuffer = 0.0;
            currentPositionUs = 0;
            // After this, factory is null, so getBufferState can no longer be called on this
            // instance.
            factory = null;
            Logger4.info("DEFAULT_BUFFER_SERVICE", "DefaultBufferService resources have been released");
        } catch (Exception e) {
            ErrorLog.log(e, new StringBuilder("Error releasing DefaultBufferService resources: "), "DEFAULT_BUFFER_SERVICE");
        }
    }
}
