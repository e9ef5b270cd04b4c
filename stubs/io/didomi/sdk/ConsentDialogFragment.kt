// Consent-service stand-in (the Didomi SDK, io.didomi.sdk, not served by Maven Central): the notice and
// the preferences as one plain screen. The notice offers "Tout accepter" and "Tout refuser"; the
// preferences add each purpose on or off and "Enregistrer". An answer is stored through Didomi.choose
// and told to the listeners as the SDK tells it (the click, the change, the preferences' closing).
package io.didomi.sdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

class ConsentDialogFragment : DialogFragment() {

    private val preferences: Boolean get() = requireArguments().getBoolean(PREFERENCES)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the notice waits for an answer; the preferences may be left as they are
        isCancelable = preferences
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val didomi = Didomi.getInstance()
        val purposes = didomi.config().purposes
        val enabled = didomi.userStatus.purposes.consent.enabled
        val switches = if (preferences) purposes.map { (id, name) ->
            id to Switch(context).apply { text = name; isChecked = id in enabled }
        } else emptyList()
        fun button(label: String, onClick: () -> Unit) = Button(context).apply {
            text = label
            setOnClickListener { onClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                text = if (preferences) "Paramétrer mes choix" else "Vos choix de confidentialité"
                textSize = 20f
            })
            addView(TextView(context).apply {
                text = if (preferences) "Activez ou désactivez chaque finalité." else NOTICE
            })
            switches.forEach { addView(it.second) }
            addView(button("Tout accepter") {
                answer(purposes.keys) { if (preferences) it.preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent()) else it.noticeClickAgree(NoticeClickAgreeEvent()) }
            })
            addView(button("Tout refuser") {
                answer(emptySet()) { if (preferences) it.preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent()) else it.noticeClickDisagree(NoticeClickDisagreeEvent()) }
            })
            if (preferences) addView(button("Enregistrer") {
                answer(switches.filter { it.second.isChecked }.map { it.first }.toSet()) { it.preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent()) }
            })
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        hidePreferences()
    }

    /** Stores the choice, tells the listeners of the click, the change and (preferences) the closing, and closes. */
    private fun answer(enabledPurposes: Set<String>, click: (EventListener) -> Unit) {
        val didomi = Didomi.getInstance()
        didomi.listeners().forEach(click)
        didomi.choose(enabledPurposes)
        if (preferences) hidePreferences()
        dismiss()
    }

    private fun hidePreferences() = Didomi.getInstance().listeners().forEach { it.hidePreferences(HidePreferencesEvent()) }

    companion object {
        private const val PREFERENCES = "preferences"
        private const val NOTICE = "Avec votre accord, nous et nos partenaires utilisons des traceurs pour mesurer " +
            "l'audience, personnaliser les contenus et vous proposer des publicités ciblées. Vous pouvez changer " +
            "d'avis à tout moment dans les paramètres."

        fun create(preferences: Boolean) = ConsentDialogFragment().apply { arguments = bundleOf(PREFERENCES to preferences) }
    }
}
