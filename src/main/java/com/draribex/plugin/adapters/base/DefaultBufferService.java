package com.draribex.plugin.adapters.base;

import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

/**
 * Subclasses supply the buffer in seconds. The low latency limit is compared in milliseconds.
 */
public abstract class DefaultBufferService {
	protected volatile Double currentBuffer = 0.0; // in seconds
	protected volatile long currentPositionUs = 0L; // in micro seconds

	protected CoreFactory factory;

	public DefaultBufferService(CoreFactory factory) {
		this.factory = factory;
	}

	public abstract double getCurrentBuffer(); // return seconds

	public abstract long getCurrentPlayTimeMs();

	/*
		Check for low latency, if the buffer is at or below the low latency limit, return -1
	*/
	public int getBufferState() {
		double bufferLimit = factory.getGeneralSettings().getLowLatencyBufferLimit(); // in milliseconds
		// Seconds are scaled to milliseconds before the comparison. For example, 0.5 s becomes
		// 500, and with a limit of 500 the state is -1 because equality counts as low.
		if (getCurrentBuffer() * 1000 <= bufferLimit) {
			return -1;
		}
		return 0;
	}

	/**
	 * Release resources used by this service
	 */
	public void release() {
		// The factory is cleared here, so getBufferState must not run after release.
		try {
			MyLogger.trace("DEFAULT_BUFFER_SERVICE", "Releasing DefaultBufferService resources");

			// Reset counters
			currentBuffer = 0.0;
			currentPositionUs = 0L;

			// Release factory reference
			factory = null;

			MyLogger.trace("DEFAULT_BUFFER_SERVICE", "DefaultBufferService resources have been released");
		} catch (Exception e) {
			MyLogger.error("DEFAULT_BUFFER_SERVICE", "Error releasing DefaultBufferService resources: " + e.getMessage());
		}
	}
}
