/*
 * Enumerates four refresh states: ready, invalidate, not ready and skip.
 */
package unnamed

enum class RefreshState2 {
    READY,
    INVALIDATE,
    NOT_READY,
    SKIP;
}
