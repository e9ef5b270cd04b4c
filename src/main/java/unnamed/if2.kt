/*
 * Wraps an lga built from an idle-connection limit, a keep-alive duration, a task runner and a
 * listener. a() forwards to the lga's d().
 */
package unnamed

import java.util.concurrent.TimeUnit

class if2(
    val delegate: lga
) {

    fun a() {
        delegate.d()
    }

    constructor(
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit,
        taskRunner: t0d,
        connectionListener: hf2,
    ) : this(lga(taskRunner, maxIdleConnections, keepAliveDuration, timeUnit, connectionListener))

    /**
     * Fills in t0d.m as the runner and hf2.a.a() as the listener.
     */
    constructor(
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit,
    ) : this(maxIdleConnections, keepAliveDuration, timeUnit, t0d.m, hf2.a.a())

    /**
     * Defaults to 5 idle connections, each kept alive for 5 minutes.
     */
    constructor() : this(5, 5L, TimeUnit.MINUTES)
}
