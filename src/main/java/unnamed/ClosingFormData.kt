/*
 * Pairs the campaign type of a closing form with its feedback result.
 */
package unnamed

import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

internal data class ClosingFormData(val formType: CampaignType, val feedbackResult: FeedbackResult)
