/*
 * Concrete subclass of CoroutineUtils that adds no members or overrides.
 */
package unnamed

class NoOpPlaceholder : CoroutineUtils()
