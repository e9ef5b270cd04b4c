/*
 * Penalty comes from override, else default policy, else PENALIZE; null isHandled counts as
 * unhandled.
 */
package unnamed

internal fun getPenalty(m: Schedule): Penalty =
    (m.policyOverride()?.mode() ?: m.defaultPolicy()?.mode() ?: PenaltyPolicy.Mode.PENALIZE).toPenalty()

internal fun shouldSkip(m: Schedule): Boolean = isActive(m) && m.isHandled() != true
