/*
 * Four outcomes a registration can report, including cancellation and reselection.
 */
package unnamed

internal enum class RegistrationStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
