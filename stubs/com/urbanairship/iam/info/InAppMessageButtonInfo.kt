// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): an in-app message button and its label.
package com.urbanairship.iam.info

class InAppMessageButtonInfo(val label: InAppMessageTextInfo?)

class InAppMessageTextInfo(val text: String?)
