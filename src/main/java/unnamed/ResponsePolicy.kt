/*
 * Lists three response policies: IGNORE, RESPECT_PERFORMANCE and RESPECT_ALL.
 */
package unnamed

enum class ResponsePolicy {
    IGNORE,

    RESPECT_PERFORMANCE,

    RESPECT_ALL
}
