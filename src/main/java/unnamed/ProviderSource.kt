/*
 * Requires each implementer to expose a single Timestamp2 value named provider.
 */
package unnamed

internal interface ProviderSource {
  val provider: Timestamp2
}
