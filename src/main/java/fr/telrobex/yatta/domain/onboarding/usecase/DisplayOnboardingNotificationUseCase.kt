/*
 * Decides whether to show the onboarding notification screen: only on visit count exactly 1, and
 * only if it is not already marked displayed.
 */
package fr.telrobex.yatta.domain.onboarding.usecase

import fr.telrobex.yatta.data.user.factory.UserDataSource

// Display the onboarding notification screen on the 1st visit
private const val requiredUserVisitCount = 1

class DisplayOnboardingNotificationUseCase internal constructor(
    private val userDataSource: UserDataSource
) {
    suspend fun isOnboardingScreenDisplayed() = userDataSource.isOnboardingScreenDisplayed()

    @Suppress(
        "CyclomaticComplexMethod",
        "ComplexCondition",
        "MagicNumber",
        "ReturnCount",
        "NestedBlockDepth"
    )
    suspend fun shouldDisplayOnboardingNotificationScreen(): Boolean {
        // Any other count, including 0 or later visits, returns false before the displayed flag is
        // read.
        if (userDataSource.getUserVisitCount() != requiredUserVisitCount) return false

        // A null flag counts as not displayed, so the screen is shown.
        return userDataSource.isOnboardingScreenDisplayed() != true
    }
}
