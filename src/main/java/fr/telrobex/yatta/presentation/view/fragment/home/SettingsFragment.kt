/*
 * Settings screen built from an XML preference resource, acting as the SettingsView for an
 * injected SettingsPresenter. It injects and binds the presenter in onCreate and releases it in
 * onDestroy. Clicks are dispatched by preference key to link-opening helpers and to presenter
 * tracking or notification calls. The presenter can call displayDebugPreference to append a
 * non-persistent debug entry showing a device's channel id, and clicks on that entry go back to
 * the presenter.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import fr.telrobex.yatta.presentation.internal.trackingComponent
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.utils.AssetsHtmlUtils
import fr.telrobex.yatta.presentation.internal.utils.CustomTabUtils
import fr.telrobex.yatta.presentation.presenter.settings.SettingsPresenter
import fr.telrobex.yatta.presentation.view.common.views.MultiLinePreference
import fr.telrobex.yatta.presentation.view.views.settings.SettingsView
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat(), SettingsView {

    @Inject
    internal lateinit var settingsPresenter: SettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setView, because settingsPresenter is lateinit and would
        // throw if it were accessed first.
        injectDependencies()
        settingsPresenter.setView(this)
    }

    // Load preferences
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the app version
        findPreference<Preference>("pref_about_version")?.summary = getVersionSummary()
    }

    override fun onDestroy() {
        settingsPresenter.destroy()
        super.onDestroy()
    }

    // Check the clicked preference to apply the corresponding action
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Unknown keys fall through, and every path still returns the superclass result. Helpers
        // that need a context are skipped when the fragment is detached, but the tracking calls
        // still run.
        when (preference.key) {
            "pref_cgu" -> {
                context?.let { CustomTabUtils.openCGU(it) }
                settingsPresenter.notifyClick(TrackingEvent.Click.Cgu)
            }
            "pref_confidential_space" -> {
                context?.let { CustomTabUtils.openPrivacy(it) }
                settingsPresenter.notifyClick(TrackingEvent.Click.Privacy)
            }
            "pref_about_rate" -> context?.let { CustomTabUtils.openStore(it) }
            "pref_about_debug" -> settingsPresenter.notifyChannelIdClick(preference.summary.toString())
            "pref_about_version" -> settingsPresenter.notifyVersionClick()
            "pref_about_legal" -> {
                context?.let { CustomTabUtils.openLegalMention(it) }
                settingsPresenter.notifyClick(TrackingEvent.Click.LegalMentions)
            }
            "pref_about_licences" -> {
                context?.let { AssetsHtmlUtils.openLicensesInDialog(it) }
                settingsPresenter.notifyClick(TrackingEvent.Click.DevelopmentLicences)
            }
        }

        return super.onPreferenceTreeClick(preference)
    }

    // Add a Debug preference to display the channelId
    override fun displayDebugPreference(device: Device?) {
        // A null device adds nothing, and the entry is added only when prefs_about is a
        // PreferenceCategory.
        device ?: return
        findPreference<Preference>("prefs_about")?.let {
            if (it is PreferenceCategory) {
                it.addPreference(debugPreference(device))
            }
        }
    }

    private fun injectDependencies() {
        (requireContext().applicationContext as YattaApplication)
                .trackingComponent
                .nonProxyComponent()
                .fragmentComponent()
                .inject(this)
    }

    private fun debugPreference(device: Device) = MultiLinePreference(requireContext()).apply {
        key = "pref_about_debug"
        title = "Debug"
        summary = device.urbanChannelId
        // The entry is not persisted, so clicking it stores nothing in shared preferences.
        isPersistent = false
    }

    /**
     * Returns a fixed string literal rather than reading the version from the installed package at
     * runtime.
     */
    private fun getVersionSummary() = "10.30.1_220927251"

    companion object

}
