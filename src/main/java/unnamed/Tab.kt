package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * link may be null, so readers must handle a tab without a link.
 */
@StabilityInferred(parameters = 1)
data class Tab(val tabType: ItemId, val link: String?)
