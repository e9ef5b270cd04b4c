// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): in-app automation and its schedules; none is scheduled without an Airship server.
package com.urbanairship.automation

import com.urbanairship.json.JsonValue

class InAppAutomation private constructor() {
    /** Null: no schedule comes without an Airship server. */
    suspend fun getSchedules(identifier: String): AutomationSchedule? = null

    companion object {
        private val instance by lazy { InAppAutomation() }

        @JvmStatic
        fun shared(): InAppAutomation = instance
    }
}

class AutomationSchedule(private val json: JsonValue) {
    fun toJsonValue(): JsonValue = json
}
