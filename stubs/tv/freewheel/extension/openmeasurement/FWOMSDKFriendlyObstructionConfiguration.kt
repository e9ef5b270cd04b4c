// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): a view over the ad that open measurement is told about.
package tv.freewheel.extension.openmeasurement

import android.view.View
import tv.freewheel.ad.interfaces.IConstants

class FWOMSDKFriendlyObstructionConfiguration(
    val view: View,
    val purpose: IConstants.FWFriendlyObstructionPurpose,
    val reason: String?,
)
