package unnamed

/**
 * Written from `AmazonTvSyncEpgWorker`: one channel's guide for one day.
 */
data class EpgResult(val items: List<EpgItem>?)
