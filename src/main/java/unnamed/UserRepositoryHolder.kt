/*
 * Wraps a single private ExtendedMarker that is passed in at construction.
 */
package unnamed

internal class UserRepositoryHolder(
    private val userRepository: ExtendedMarker,
    ) {

}
