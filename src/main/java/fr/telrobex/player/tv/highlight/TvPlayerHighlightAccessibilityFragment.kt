/*
 * Shows a list of highlight names on a TV settings screen and reports which highlight the user
 * picks. The host starts the same InnerFragment for both its initial screen and any requested
 * sub-screen. It copies its own listener and highlights into that fragment, so both must be set
 * before a screen starts. The inner fragment loads a preference resource to satisfy its base
 * class, then returns its own layout holding a ListView. A click sends the matching highlight to
 * the listener and removes the fragment, and the view teardown that follows sends onClosed.
 */
package fr.telrobex.player.tv.highlight

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import fr.telrobex.player.tv.R
import fr.telrobex.player.util.HighlightUtils
import fr.telrobex.player.webservice.model.highlights.Highlight

class TvPlayerHighlightAccessibilityFragment : LeanbackSettingsFragmentCompat() {

    /**
     * Copied into the inner fragment when a screen starts, so a later change does not reach a
     * screen already shown.
     */
    var listener: TvHighlightAccessibilityLayout.Listener? = null
    var highlights: List<Highlight> = listOf()

    override fun onPreferenceStartScreen(
        preferenceFragment: PreferenceFragmentCompat,
        preferenceScreen: PreferenceScreen,
    ): Boolean {
        // Handles every sub-screen request the same way, by showing a fresh highlight list rather
        // than the requested preference screen.
        val fragment = InnerFragment.newInstance(arguments).apply {
            this.listener = this@TvPlayerHighlightAccessibilityFragment.listener
            this.highlights = this@TvPlayerHighlightAccessibilityFragment.highlights
        }
        startPreferenceFragment(fragment)
        return true
    }

    override fun onPreferenceStartFragment(
        preferenceFragment: PreferenceFragmentCompat,
        preference: Preference,
    ): Boolean {
        // Returning false tells the caller the request was not handled here.
        return false
    }

    override fun onPreferenceStartInitialScreen() {
        val fragment = InnerFragment.newInstance(arguments).apply {
            this.listener = this@TvPlayerHighlightAccessibilityFragment.listener
            this.highlights = this@TvPlayerHighlightAccessibilityFragment.highlights
        }
        startPreferenceFragment(fragment)
    }

    companion object {
        fun newInstance() = TvPlayerHighlightAccessibilityFragment()
    }

    class InnerFragment : LeanbackPreferenceFragmentCompat() {

        /**
         * Must be read only after onCreateView has returned a view, because requireView throws
         * before that.
         */
        private val listView: ListView by lazy {
            requireView().findViewById(R.id.tv_ftv_player_highlight_accessibility_layout_list)
        }

        private lateinit var listAdapter: ArrayAdapter<String>

        private fun initEcoModeView(context: Context) {
            // Report the chosen highlight, then close this screen
            listView.setOnItemClickListener { _, _, position, _ ->
                listener?.onHighlightSelected(highlights[position])
                // The row position indexes highlights directly, which works because loadItems adds
                // one name per highlight in the same order.
                parentFragmentManager.beginTransaction()
                    .remove(this@InnerFragment)
                    .commit()
            }
            listAdapter = ArrayAdapter(
                context,
                fr.telrobex.player.ui.R.layout.item_ftv_player_highlight_accessibility,
                ArrayList<String>()
            )
            listView.adapter = listAdapter
            loadItems()
        }

        private fun loadItems() {
            // map keeps the order and the count, so three highlights give three rows and row 2 is
            // highlights[2].
            val highlights = highlights.map { highlight ->
                HighlightUtils.getAccessibilityName(highlight)
            }.toMutableList()
            // Clearing first stops a repeated load from appending duplicate rows.
            listAdapter.clear()
            listAdapter.addAll(highlights)
        }

        override fun onCreatePreferences(
            savedInstanceState: Bundle?,
            rootKey: String?,
        ) {
            // Only satisfies the preference base class; the visible content comes from
            // onCreateView.
            addPreferencesFromResource(R.xml.tv_ftv_player_empty_settings)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            // The base view is built and then discarded; only the custom layout below is shown.
            super.onCreateView(inflater, container, savedInstanceState)
            return LayoutInflater.from(context)
                .inflate(R.layout.tv_ftv_player_highlight_accessibility_layout, container, false)
        }

        override fun onDestroyView() {
            // The listener hears onClosed both after a selection removes the screen and when the
            // screen is left any other way.
            listener?.onClosed()
            super.onDestroyView()
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            // Focus goes to the new view so remote-control input reaches this list.
            view.requestFocus()
            val context = requireContext()
            initEcoModeView(context)
        }

        companion object {
            fun newInstance(args: Bundle?) = InnerFragment().apply {
                arguments = args
            }
        }

        var highlights = listOf<Highlight>()
        var listener: TvHighlightAccessibilityLayout.Listener? = null
    }
}
