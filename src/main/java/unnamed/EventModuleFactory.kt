/*
 * Picks and builds the rule evaluator for one campaign condition based on its event type. Each
 * evaluator gets the campaign id, the event data and any earlier result. Only some also get the
 * app info, the event store or the coroutine scope, which the factory holds and shares with every
 * evaluator it creates.
 */
package unnamed

import com.lorrovia.sdk.ubform.AppInfo
import com.lorrovia.sdk.ubform.LorroviaInternal
import kotlinx.coroutines.CoroutineScope

class EventModuleFactory(
    private val appInfo: AppInfo,
    private val defaultEventDao: EventStore,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Returns null for any event type not listed below, so callers must handle the case where no
     * evaluator exists.
     */
    fun createModule(moduleType : EventType, campaignId: String, result : SystemEventResult?, systemEventData: SystemEventData): RuleEvaluator? {
        return when (moduleType) {
            EventType.APP_VERSION -> CampaignEvaluation(campaignId , systemEventData , result, appInfo)
            EventType.SYSTEM_EVENT -> SystemEventEvaluation(campaignId, systemEventData , result, defaultEventDao)
            EventType.CUSTOM_VARIABLE -> CampaignSystemEvent(campaignId, systemEventData , result, LorroviaInternal.b())
            EventType.DATE -> DateEvaluation(campaignId, systemEventData , result)
            EventType.FIRST_LAUNCH -> FirstLaunchEvaluation(campaignId, systemEventData , result, defaultEventDao,coroutineScope)
            EventType.OCCURRENCE -> OccurrenceEvaluation(campaignId, systemEventData, result, defaultEventDao,coroutineScope)
            EventType.TARGETING -> TargetingEvaluation(campaignId, systemEventData, result, defaultEventDao,coroutineScope)
            EventType.TIME -> SystemEventCampaign(campaignId, systemEventData , result)
            EventType.TIME_SPENT -> CampaignTimeSpentEvaluation(campaignId, systemEventData , result, defaultEventDao,coroutineScope)
            EventType.USER_LANGUAGE -> CampaignEventListener(campaignId, systemEventData, result)
            else -> null
        }
    }
}
