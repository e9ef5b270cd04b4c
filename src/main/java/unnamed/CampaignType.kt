/*
 * Lists three campaign kinds, each holding a private string key.
 */
package unnamed

enum class CampaignType(private val type: String) {
    PASSIVE_FEEDBACK("passiveFeedback"),
    CAMPAIGN("campaign"),
    CAMPAIGN_BEFORE_SHOW("campaignBeforeShow"),
}
