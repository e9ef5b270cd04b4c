package com.lorrovia.sdk.ubform.sdk.form

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import org.json.JSONObject

/**
 * The form of a campaign, as the campaign server sends it (`title`, `fields` each with an `id`, a
 * `label` and its `choices`, and the `send` and `close` labels): one question a field, answered by
 * picking a choice. Closing it tells the app through the local broadcast `com.lorrovia.closeCampaign`,
 * with the [FeedbackResult] (sent or not, and the answers as JSON).
 */
class FormDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val form = JSONObject(requireArguments().getString(ARG_FORM).orEmpty())
        val fields = form.optJSONArray("fields")
        val answers = JSONObject()
        val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (i in 0 until (fields?.length() ?: 0)) {
            val field = fields!!.getJSONObject(i)
            content.addView(TextView(requireContext()).apply { text = field.optString("label") })
            val choices = field.optJSONArray("choices")
            content.addView(RadioGroup(requireContext()).apply {
                for (c in 0 until (choices?.length() ?: 0)) {
                    val choice = choices!!.getString(c)
                    addView(RadioButton(requireContext()).apply {
                        text = choice
                        setOnClickListener { answers.put(field.optString("id"), choice) }
                    })
                }
            })
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(form.optString("title"))
            .setView(content)
            .setPositiveButton(form.optString("send")) { _, _ -> close(FeedbackResult(true, answers.toString())) }
            .setNegativeButton(form.optString("close")) { _, _ -> close(FeedbackResult(false, null)) }
            .create()
    }

    private fun close(result: FeedbackResult) {
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent(CLOSE_CAMPAIGN).putExtra(EXTRA_RESULT, result))
    }

    companion object {
        const val TAG = "lorrovia_form"
        private const val ARG_FORM = "form"
        private const val CLOSE_CAMPAIGN = "com.lorrovia.closeCampaign"
        private const val EXTRA_RESULT = "feedbackResult"

        fun newInstance(form: String) = FormDialogFragment().apply { arguments = Bundle().apply { putString(ARG_FORM, form) } }
    }
}
