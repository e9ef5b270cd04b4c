/*
 * Builds the eco-mode toggle screen inside the Leanback settings frame. Whenever the frame asks
 * for a first or nested screen, the outer fragment forwards its arguments and listener into a new
 * InnerFragment. InnerFragment shows its own layout, reads the stored eco-mode flag, and keeps the
 * title icon, switch state and switch label in step with it. setListener must be called before the
 * inner fragment is started, because the listener is copied at that moment.
 */
package fr.telrobex.player.tv.ecomode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R.drawable
import fr.telrobex.player.ui.R.string
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.UserPrefsUtils

class TvFtvPlayerEcoModeFragment: LeanbackSettingsFragmentCompat() {

    /**
     * Returning false leaves fragment-based preference navigation unhandled.
     */
    override fun onPreferenceStartFragment(
        preferenceFragment: PreferenceFragmentCompat,
        preference: Preference
    ) = false

    /**
     * The frame calls this for the first screen; the inner fragment gets the same arguments and
     * whatever listener is set now, which may be null.
     */
    override fun onPreferenceStartInitialScreen() {
        val settingsFragment = InnerFragment.newInstance(arguments).apply {
            setListener(listener)
        }
        startPreferenceFragment(settingsFragment)
    }

    override fun onPreferenceStartScreen(
        preferenceFragment: PreferenceFragmentCompat,
        preferenceScreen: PreferenceScreen
    ): Boolean {
        val settingsFragment = InnerFragment.newInstance(arguments).apply {
            setListener(listener)
        }
        startPreferenceFragment(settingsFragment)

        // True tells the frame that the nested screen was handled here.
        return true
    }

    /**
     * Set the Listener
     */
    fun setListener(listener: TvFtvEcoModeLayout.Listener?) {
        this.listener = listener
    }

    /**
     * A Preference Fragment Compat
     */
    class InnerFragment : LeanbackPreferenceFragmentCompat() {

        /**
         * Set the Listener
         */
        fun setListener(listener: TvFtvEcoModeLayout.Listener?) {
            this.listener = listener
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.tv_ftv_player_empty_settings)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The view that super builds is not returned; the eco-mode layout takes its place, so
            // switchButton and titleView look up their ids in that layout.
            super.onCreateView(inflater, container, savedInstanceState)
            return LayoutInflater.from(context).inflate(R.layout.tv_ftv_player_eco_mode_layout, container, false)
        }

        override fun onDestroyView() {
            // Reports closing whenever the view is torn down, including when the back stack pops
            // this screen.
            listener?.onClosed()
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.requestFocus()
            initEcoModeView(requireContext())
        }

        private fun initEcoModeView(context: Context) {
            AccessibilityUtils.doAutoFocus(titleView)
            val ecoModeEnabled = UserPrefsUtils.isEcoModeEnabled(context)
            updateTvUI(ecoModeEnabled)
            // State changes are handled by the checked-change listener below
            switchButton.setOnClickListener { switchButton.isChecked }
            // Attached after updateTvUI has set the initial state, so loading the stored value
            // reports no change; CompoundButton only calls this when the checked state actually
            // changes.
            switchButton.setOnCheckedChangeListener { _, isChecked -> onSwitchButtonClicked(isChecked) }
            listener?.onEcoModeLayoutShown(ecoModeEnabled)
        }

        private fun onSwitchButtonClicked(isChecked: Boolean) {
            updateTvUI(isChecked)
            // The new value is not written to preferences here; only the listener learns of it.
            listener?.onEcoModeEnabled(isChecked)
        }

        /**
         * Looked up on first use and then cached, so it may only be read once the view exists.
         */
        private val switchButton by lazy {
            requireView().findViewById<SwitchCompat>(R.id.tv_ftv_player_eco_switch_button)
        }

        private val titleView by lazy {
            requireView().findViewById<TextView>(R.id.tv_ftv_player_eco_layout_title)
        }

        /**
         * For true, the title gets the enabled eco icon at its start and the switch gets the
         * enabled text; setting isChecked to its current value fires no change callback.
         */
        private fun updateTvUI(isChecked: Boolean) {
            val titleDrawableId =
                if (isChecked) drawable.ftv_player_ic_eco_enabled_small else drawable.ftv_player_ic_eco_disabled_small
            titleView.setCompoundDrawablesWithIntrinsicBounds(titleDrawableId, 0, 0, 0)
            switchButton.isChecked = isChecked

            val switchTextId =
                if (isChecked) string.ftv_player_eco_switch_button_text_enabled else string.ftv_player_eco_switch_button_text_disabled
            switchButton.text = resources.getString(switchTextId)
        }

        private var listener: TvFtvEcoModeLayout.Listener? = null

        companion object {
            /**
             * Create New Instance
             */
            fun newInstance(arg: Bundle?): InnerFragment {
                val fragment = InnerFragment()
                fragment.arguments = arg
                return fragment
            }
        }
    }

    private var listener: TvFtvEcoModeLayout.Listener? = null

    companion object {
        /**
         * Create New Instance
         */
        fun newInstance(): TvFtvPlayerEcoModeFragment {
            return TvFtvPlayerEcoModeFragment()
        }
    }
}
