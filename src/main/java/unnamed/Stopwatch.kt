/*
 * Accumulates wall-clock time across resume/pause segments. start arms the stopwatch but does not
 * begin timing, so resume must follow to open a segment. pause or stop adds that segment's length
 * to the total, and reset returns every field to its initial values.
 */
package unnamed

/**
 * Stopwatch elapsed time in milliseconds.
 */
class Stopwatch {

    private var elapsedMillis: Long = 0
    private var running = false
    private var resumeTimeMillis: Long = 0
    private var starting = true
    private var state = State.INIT

    /**
     * Truncates toward zero and counts only time already added by pause, not a segment still
     * running; e.g. 1999 ms gives 1.
     */
    fun getElapsedSeconds(): Long {
        return elapsedMillis / 1000
    }

    /**
     * Whether any time has been accumulated since the last reset.
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun hasElapsed(): Boolean {
        return elapsedMillis != 0L
    }

    fun pause() {
        if (!starting && running) {
            val elapsed = System.currentTimeMillis() - resumeTimeMillis
            this.elapsedMillis += elapsed
            this.running = false
            this.state = State.PAUSE
        }
    }

    fun reset() {
        elapsedMillis = 0
        resumeTimeMillis = 0
        running = false
        starting = true
        state = State.INIT
    }

    fun resume() {
        if (!starting && !running) {
            resumeTimeMillis = System.currentTimeMillis()
            running = true
            state = State.RESUME
        }
    }

    fun start() {
        starting = false
        state = State.START
    }

    fun stop() {
        pause()
        starting = true
        state = State.STOP
    }

    enum class State {
        INIT,
        START,
        RESUME,
        PAUSE,
        STOP
    }
}
