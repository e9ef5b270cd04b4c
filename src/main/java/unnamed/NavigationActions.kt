/*
 * Queries over navigation action lists, each checking an action's nullable actionTypes.
 */
package unnamed

/**
 * Returns the first action in list order with story navigation behavior, or null.
 */
internal fun List<NavigationAction>.earliestNavigationAction(): NavigationAction? =
    firstOrNull { action -> action.actionTypes?.hasStoryNavigationBehavior() == true }

internal fun List<NavigationAction>.hasPagerPauseOrResumeAction(): Boolean =
    any { action -> action.actionTypes?.hasPagerPause() == true || action.actionTypes?.hasPagerResume() == true }
