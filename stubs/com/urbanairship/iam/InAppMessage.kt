// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): an in-app message, and how it was resolved (the button pressed).
package com.urbanairship.iam

import com.urbanairship.iam.info.InAppMessageButtonInfo

class InAppMessage(val name: String)

class ResolutionInfo(val buttonInfo: InAppMessageButtonInfo?)
