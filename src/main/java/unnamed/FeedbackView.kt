/*
 * Display contract for a feedback form, its result, its entries, plain text, and dismissal.
 */
package unnamed

import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

interface FeedbackView {
    fun showForm(formType: CampaignType)
    fun showResult(feedbackResult: FeedbackResult)
    fun showEntries(entries: String)
    fun showText(text: String)
    fun showResultWithEntries(feedbackResult: FeedbackResult, entries: String)
    fun dismiss()
}
