/*
 * Tracks the outcome of EPG requests and how many have failed, so callers can decide whether to
 * ask again. onError and onSuccess record the result and a timestamp, reset clears everything, and
 * shouldRetry decides from the current state.
 */
package fr.telrobex.player.core.scheduler

class EpgRequestState {

    /**
     * Volatile so a state change is seen across threads; callers set REQUESTING themselves, since
     * no method here does.
     */
    @Volatile
    var state: State = State.INITIAL

    var lastRequestTime: Long
        private set

    private var retryNumber: Int

    init {
        lastRequestTime = 0L
        retryNumber = 0
    }

    /**
     * Without canRetry the state becomes GIVE_UP, and shouldRetry then stays false until reset or
     * onSuccess.
     */
    fun onError(canRetry: Boolean = false) {
        retryNumber++
        state = if (canRetry) State.ERROR else State.GIVE_UP
        lastRequestTime = System.currentTimeMillis()
    }

    fun onSuccess() {
        retryNumber = 0
        state = State.SUCCESS
        lastRequestTime = System.currentTimeMillis()
    }

    fun reset() {
        retryNumber = 0
        state = State.INITIAL
        lastRequestTime = 0L
    }

    fun hasFirstRequestFinished(): Boolean {
        return state != State.INITIAL && state != State.REQUESTING
    }

    /**
     * Example: after six onError(true) calls, retryNumber is 6, so 6 < 6 is false and retrying
     * stops.
     */
    fun shouldRetry(): Boolean {
        return when (state) {
            State.INITIAL, State.REQUESTING -> false
            State.SUCCESS -> true
            State.ERROR -> retryNumber < 6
            State.GIVE_UP -> false
        }
    }

    enum class State {
        INITIAL,
        REQUESTING,
        SUCCESS,
        ERROR,
        GIVE_UP,
    }

    companion object
}
