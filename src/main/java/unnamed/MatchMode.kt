/*
 * Matching mode with two constants, EXACT and INEXACT.
 */
package unnamed

enum class MatchMode {
    EXACT,

    INEXACT
}
