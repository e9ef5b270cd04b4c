/*
 * Declares a marker interface that adds no members to UserRepository.
 */
package unnamed

interface ExtendedMarker : UserRepository
