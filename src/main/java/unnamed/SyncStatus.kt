/*
 * Merges several sync states into the worst one.
 */
package unnamed

enum class SyncStatus {
    UP_TO_DATE,
    STALE,
    OUT_OF_DATE,
    ;

    companion object {
        /**
         * OUT_OF_DATE outranks STALE, and an empty list gives UP_TO_DATE.
         */
        fun combineStatuses(statuses: List<SyncStatus>): SyncStatus = when {
            statuses.contains(OUT_OF_DATE) -> OUT_OF_DATE
            statuses.contains(STALE) -> STALE
            else -> UP_TO_DATE
        }
    }
}
