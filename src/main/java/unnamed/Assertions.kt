package unnamed

/** No-op check: the given condition is ignored. */
fun assertCondition(condition: Boolean) {}
