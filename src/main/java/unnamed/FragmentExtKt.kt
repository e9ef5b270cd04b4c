/*
 * Wraps a fragment and its required context in a CatchUpFormViewModelFactory.
 */
package unnamed

fun CatchUpFormFragment.toHelper() = CatchUpFormViewModelFactory(this, this.requireContext())
