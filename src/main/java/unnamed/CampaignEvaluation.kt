package unnamed

import com.lorrovia.sdk.ubform.AppInfo

/**
 *   1) The form/campaign to be evaluated
 *   2) System event data
 *   3) Evaluation result
 *   4) App info, used for the app id
 */
internal class CampaignEvaluation(
    private val campaignId: String,
    private val systemEventData: KeyValueStore2,
    private var result: SystemEventResult?,
    private val appInfo: AppInfo
) : RuleEvaluator {

    /**
     * Calls appInfo.d() on every access; the value is not stored at construction.
     */
    public val appId: String get() = appInfo.d()
}
