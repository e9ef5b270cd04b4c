package unnamed

/**
 * Time source backed by [System.nanoTime].
 */
internal object NanoTimeSource : TimeSourceBase() {
	/**
	 * Monotonic, so only differences between readings are meaningful, not wall-clock time.
	 */
	override fun nanoTime(): Long {
		return System.nanoTime()
	}
}
