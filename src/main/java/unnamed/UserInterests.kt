/*
 * Carries the selected interest ids as a list, keeping their order.
 */
package unnamed

data class UserInterests(val selectedIds: List<Int>)
