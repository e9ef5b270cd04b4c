/*
 * Sends a campaign form in two stages: a POST whose response gives the feedback id, then PATCH
 * requests that carry that id. Each call builds its JSON payload with the payload generator and
 * runs the request in a coroutine on the given scope. Failures are logged rather than rethrown.
 * Until the POST succeeds, feedbackId stays empty. The submitted flag lets the final patch follow
 * the POST at once when the form was already finished.
 */
package unnamed

import com.lorrovia.sdk.ubform.AppInfo
import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

class CampaignSubmissionManager(
    private val appInfo: AppInfo,
    private val service: CampaignService,
    private val payloadGenerator: PayloadGenerator,
    private val scope: CoroutineScope
) {
    /**
     * Id for when we want to patch the campaign
     * Note this id is available after a successful POST
     */
    private var feedbackId = ""
    /**
     * Reads feedbackId when it is called, so a patch sent before the POST succeeds carries an
     * empty id.
     */
    private fun submitPatch(payload: JSONObject) = service.patch(feedbackId, campaignId, payload)
        .catch { Logger.logInfo(it.localizedMessage
            ?: "Failure submitting a campaign patch for feedbackId $feedbackId") }

    var campaignId = ""
    var submitted = false
    fun submitCampaignPost(formModel: FormModel) {
        // A null payload falls back to an empty JSON object, so the POST is still sent.
        val payload = payloadGenerator.generatePost(appInfo, formModel, false) ?: JSONObject()
        scope.launch {
            service.post(campaignId, payload).catch {
                Logger.logInfo(it.localizedMessage ?: "Failure submitting a campaign post")
            }.map {
                feedbackId = it
                // A form that was already submitted gets its final patch once the id is known
                if (submitted) payloadGenerator.generatePatch(formModel, true)?.let {
                    submitPatch(it).collect()
                } else flowOf(Unit)
            }.collect()
        }
    }

    fun submitCampaignPatchUpdate(formModel: FormModel) {
        // Nothing is sent when the generator returns null.
        payloadGenerator.generatePatch(formModel, false)?.let {
            scope.launch {
                submitPatch(it).collect()
            }
        }
    }

    fun submitCampaignPatchFinal(formModel: FormModel) {
        payloadGenerator.generatePatch(formModel, true)?.let { payload ->
            scope.launch {
                submitPatch(payload).collect()
            }
        }
    }
}
