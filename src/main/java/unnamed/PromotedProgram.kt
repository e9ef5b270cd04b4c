package unnamed

import android.content.ContentValues

/**
 * Written from `AmazonTvSyncEpgWorker`: a programme row the TV input has published (its
 * `TvContract.Programs` columns).
 */
class PromotedProgram(val values: ContentValues)
