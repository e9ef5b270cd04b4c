/*
 * Observable of NavigationListener that also accepts new values through updateValue.
 */
package unnamed

interface ValueUpdatable<M, V> : Observable<NavigationListener> {
    fun updateValue(newValue: V)
}
