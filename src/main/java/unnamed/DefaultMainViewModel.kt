/*
 * Open, concrete MainViewModelBase with no members of its own, so subclasses can extend it.
 */
package unnamed

internal open class DefaultMainViewModel : MainViewModelBase()
