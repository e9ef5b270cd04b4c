/*
 * Holds a campaign id, system event data and a changeable result as a RuleEvaluator, and exposes
 * the shared map that the SDK internal object returns.
 */
package unnamed

import java.util.concurrent.ConcurrentMap

class CampaignSystemEvent(
    private val campaignId: String,
    private val systemEventData: KeyValueStore2,
    private var result: SystemEventResult?,
    private val lorroviaInternal: SdkInternal,
) : RuleEvaluator {
    fun getInternalData(): ConcurrentMap<String, Any> = lorroviaInternal.getSharedData()
}
