/*
 * Records screen views by forwarding each name unchanged to the Airship wrapper.
 */
package fr.telrobex.yatta.data.tracking

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper

class UAirshipInterstitialScreenTracker(
    private val airshipWrapper: UAirshipWrapper,
) : InterstitialScreenTracker {
    override fun trackScreen(screen: String) = airshipWrapper.trackScreen(screen)

    /**
     * Fixed screen name strings for use with trackScreen; editing one changes the name passed on
     * to the wrapper.
     */
    companion object {
        const val HOME_SCREEN_NAME = "MainScreen"
        const val CATEGORY_SCREEN_NAME = "CatScreen"
        const val SUB_CATEGORY_SCREEN_NAME = "SubCatScreen"
        const val PROGRAM_SCREEN_NAME = "ProgramScreen"
        const val COLLECTION_SCREEN_NAME = "CollectionScreen"
        const val EVENT_SCREEN_NAME = "EventScreen"
    }
}
