/*
 * Declares a concrete BaseProvider subclass that adds no members of its own.
 */
package unnamed

internal class ProviderStub : BaseProvider()
