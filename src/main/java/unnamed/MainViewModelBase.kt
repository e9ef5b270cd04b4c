/*
 * Declares an open, empty subclass of MainViewModelBaseParent for extension.
 */
package unnamed

open class MainViewModelBase : MainViewModelBaseParent()
