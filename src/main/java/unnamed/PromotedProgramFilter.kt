package unnamed

/**
 * Written from `AmazonTvSyncEpgWorker`, which injects it and runs its match of a guide item
 * against an already published programme within it; it calls no member of it.
 */
class PromotedProgramFilter
