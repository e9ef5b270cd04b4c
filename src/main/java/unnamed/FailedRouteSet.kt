/*
 * Keeps a set of failed routes; every add, remove and lookup holds the instance lock.
 */
package unnamed

class FailedRouteSet {
  private val routes = mutableSetOf<m2b>()

  @Synchronized
  fun removeRoute(route: m2b) {
    routes.remove(route)
  }

  @Synchronized
  fun addFailedRoute(failedRoute: m2b) {
    routes.add(failedRoute)
  }

  @Synchronized
  fun containsRoute(route: m2b): Boolean = routes.contains(route)
}
