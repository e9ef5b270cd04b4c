/*
 * Three selectable matching modes: exact, inexact and automatic.
 */
package unnamed

enum class MatchMode2 {
    EXACT,

    INEXACT,

    AUTOMATIC,
}
