package fr.telrobex.yatta.data.internal.utils

object RatingUtils {
    /**
     * 14 days in millis: 14 * 24 * 60 * 60 * 1000 = 1,209,600,000.
     */
    const val POPIN_DURATION_CHECK = 14 * 24 * 60 * 60 * 1000L

    /**
     * To display popin, this all cases should be true:
     * - no crash recently
     * - not already displayed in the current version
     * - the rating dialog display is enabled
     */
    @SuppressWarnings("LongParameterList")
    fun combine(
        hasCrashedRecently: Boolean,
        isAlreadyDisplayedInCurrentVersion: Boolean,
        isDisplayRatingDialog: Boolean,
    ) = !hasCrashedRecently && !isAlreadyDisplayedInCurrentVersion && isDisplayRatingDialog

    /**
     * @param currentDate current date in millis
     * @param latestCrashDate latest crash date in millis
     *
     * @return true if the last crash date is in the limit of 14 days.
     */
    fun hasCrashedRecently(
        currentDate: Long,
        latestCrashDate: Long
    ): Boolean = currentDate - latestCrashDate <= POPIN_DURATION_CHECK

    /**
     * @param currentVersionCode current version code
     * @param storedVersionCode stored version code
     *
     * @return true if both version codes are the same.
     */
    fun isAlreadyDisplayed(
        currentVersionCode: Int,
        storedVersionCode: Int
    ) = storedVersionCode == currentVersionCode
}
