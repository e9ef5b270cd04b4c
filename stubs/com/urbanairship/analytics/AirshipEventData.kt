// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): an analytics event of the SDK, its type and body.
package com.urbanairship.analytics

import com.urbanairship.json.JsonValue

enum class EventType { IN_APP_DISPLAY, IN_APP_RESOLUTION }

class AirshipEventData(val type: EventType, val body: JsonValue)
