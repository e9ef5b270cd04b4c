/*
 * Measures how long a video is actually watched, in milliseconds of wall-clock time. start unlocks
 * the timer; resume and pause only act while it is unlocked, and pause adds time only after a
 * matching resume. stop pauses first so the running span is counted, then locks again. reset
 * returns everything to INIT.
 */
package fr.telrobex.yatta.presentation.presenter.player

class WatchingVideoTimer {

    var totalWatchTime = 0L
    private var lastResumeTime = 0L

    var isWatching = false

    var isLocked = true

    var state: State = State.INIT

    fun hasWatchedVideo(): Boolean = totalWatchTime != 0L


    fun pause() {
        if (isLocked.not() && isWatching) {
            // Adds the span since the last resume, so repeated pause and resume cycles sum their
            // watched segments.
            totalWatchTime += (System.currentTimeMillis() - lastResumeTime)
            isWatching = false
            state = State.PAUSE
        }
    }

    fun reset() {
        totalWatchTime = 0
        lastResumeTime = 0
        isWatching = false
        isLocked = true
        state = State.INIT
    }

    fun resume() {
        if (isLocked.not() && isWatching.not()) {
            lastResumeTime = System.currentTimeMillis()
            isWatching = true
            state = State.RESUME
        }
    }

    /**
     * @return watch time in seconds
     */
    fun totalWatchTimeInSecond(): Long {
        // Integer division truncates, so 1,999 ms reports 1 second.
        return totalWatchTime / 1000
    }

    fun start() {
        isLocked = false
        state = State.START
    }

    fun stop() {
        pause()
        isLocked = true
        state = State.STOP

    }

    enum class State {
        INIT, START, RESUME, PAUSE, STOP
    }
}
