// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): ids for notifications, one after the other.
package com.urbanairship.util

import java.util.concurrent.atomic.AtomicInteger

object NotificationIdGenerator {
    private val next = AtomicInteger(1000)

    @JvmStatic
    fun nextID(): Int = next.getAndIncrement()
}
