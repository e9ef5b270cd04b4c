package unnamed

import android.content.ContentValues

/**
 * Written from `AmazonTvSyncEpgWorker`: a channel row the TV input has published (its
 * `TvContract.Channels` columns).
 */
class PromotedChannel(val values: ContentValues)
