/*
 * Three named values, NONE, DISMISS and FIRST, with no behaviour attached.
 */
package unnamed

enum class DismissAction2 {
    NONE, DISMISS, FIRST
}
