/*
 * Extension checks over a list of ActionType values. Each check either looks for one action or
 * asks whether any entry belongs to one of two private groups. Every pager-next action is also a
 * story-navigation action, so a list where hasPagerNext is true also makes
 * hasStoryNavigationBehavior true.
 */
package unnamed

import unnamed.ActionType.*

private val storyNavigationActions: List<ActionType> =
    listOf(
        CANCEL,
        DISMISS,
        PAGER_NEXT,
        PAGER_PREVIOUS,
        PAGER_NEXT_OR_DISMISS,
        PAGER_NEXT_OR_FIRST,
        PAGER_PAUSE,
        PAGER_RESUME,
    )
private val pagerNextActions: List<ActionType> =
    listOf(
        PAGER_NEXT,
        PAGER_NEXT_OR_DISMISS,
        PAGER_NEXT_OR_FIRST,
    )

/**
 * The match comes from the receiver's own order, not from pagerNextActions. For example, [DISMISS,
 * PAGER_NEXT_OR_FIRST, PAGER_NEXT] yields PAGER_NEXT_OR_FIRST, and a list with no pager-next
 * action yields null.
 */
fun List<ActionType>.findPagerNextAction(): ActionType? = find { it in pagerNextActions }

fun List<ActionType>.hasCancel(): Boolean = contains(CANCEL)

fun List<ActionType>.hasCancelOrDismiss(): Boolean = hasCancel() || hasDismiss()

fun List<ActionType>.hasDismiss(): Boolean = contains(DISMISS)

fun List<ActionType>.hasFormSubmit(): Boolean = contains(FORM_SUBMIT)

fun List<ActionType>.hasFormValidate(): Boolean = contains(FORM_VALIDATE)

fun List<ActionType>.hasPagerNext(): Boolean = any { it in pagerNextActions }

fun List<ActionType>.hasPagerPause(): Boolean = contains(PAGER_PAUSE)

fun List<ActionType>.hasPagerPrevious(): Boolean = contains(PAGER_PREVIOUS)

fun List<ActionType>.hasPagerResume(): Boolean = contains(PAGER_RESUME)

fun List<ActionType>.hasStoryNavigationBehavior(): Boolean =
    any {
        it in storyNavigationActions
    }
