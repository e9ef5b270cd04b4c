/*
 * An in-app button tap event: eventType is always IN_APP_BUTTON_TAP, and data holds the given li6.
 */
package unnamed

import androidx.annotation.VisibleForTesting

public class xu5 @VisibleForTesting constructor(data: li6) : dv5 {
    override val data: li6

    override val eventType: de4
        get() = de4.IN_APP_BUTTON_TAP

    init {
        this.data = data
    }

    public constructor(info: jta.b) : this(info as li6)
}
