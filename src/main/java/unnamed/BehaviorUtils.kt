package unnamed

/**
 * Returns `true` if the behaviors contains any form-related behavior.
 * @return `true` if the behaviors contains any form related behavior; `false` if the list is null or empty.
 */
public fun List<Behavior>?.hasFormBehaviors(): Boolean {
    // Identity comparison equals equality for enum constants; the elvis turns a null receiver into
    // false.
    return this?.any {
        (it === Behavior.FORM_VALIDATION) || (it === Behavior.FORM_SUBMISSION)
    } ?: false
}

/**
 * Returns `true` if the behaviors contains any pager related behavior.
 * @return `true` if the behaviors contains any pager related behavior; `false` if the list is null or empty.
 */
public fun List<Behavior>?.hasPagerBehaviors(): Boolean {
    return this?.any {
        (it === Behavior.PAGER_NEXT) || (it === Behavior.PAGER_PREVIOUS)
    } ?: false
}
