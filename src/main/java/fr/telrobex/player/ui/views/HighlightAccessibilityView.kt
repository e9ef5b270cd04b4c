/*
 * Shows an accessibility button and a list of highlights, only in landscape when at least one
 * highlight exists. updateHighlights stores the list and refreshVisibility decides visibility,
 * refilling the adapter with one accessible name per highlight. Pressing the button toggles the
 * list and swaps the button's content description. Choosing a row passes that highlight's date to
 * the listener, then hides the list.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.player.ui.R
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.HighlightUtils
import fr.telrobex.player.webservice.model.highlights.Highlight
import java.util.Date

class HighlightAccessibilityView: ConstraintLayout {

    interface Listener {
        fun seekTo(date: Date?)
    }

    private lateinit var highlightButton: Button
    private lateinit var highlightListView: ListView
    private lateinit var listAdapter: ArrayAdapter<String>

    private var highlights: List<Highlight>? = null

    /**
     * Must be assigned before a list row is clicked, because reading an unset lateinit property
     * throws.
     */
    internal lateinit var listener: Listener
    internal lateinit var seekbar: TimeshiftSeekbar

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        inflateUI()
    }

    private fun inflateUI() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ftv_player_highlight_accessibility_view, this)

        highlightButton = findViewById(R.id.ftv_player_highlight_accessibility_button)
        highlightListView = findViewById(R.id.ftv_player_highlight_accessibility_list)

        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            // The list comes after the button in accessibility traversal order, but only on API 22
            // and above where this call exists.
            highlightListView.setAccessibilityTraversalAfter(highlightButton.id)
        }

        // The row index matches the highlights index because setupListView fills the adapter from
        // the same list in the same order.
        highlightListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, index, _ ->
            highlights?.get(index)?.let {
                listener.seekTo(it.highlightedAt)
                toggleListVisibility()
            }
        }

        // Backed by a growable ArrayList, so clear and addAll work on it.
        listAdapter = ArrayAdapter(context, R.layout.item_ftv_player_highlight_accessibility, ArrayList())
        highlightListView.adapter = listAdapter

        // Highlights are still null here, so both views start hidden.
        refreshVisibility()
    }

    private fun refreshVisibility() {
        val highlights = this.highlights
        // visible if landscape and highlights are available
        if (DeviceUtil.isLandscape(context) && !highlights.isNullOrEmpty()) {
            setupListView()
            highlightButton.visibility = View.VISIBLE
            // This text is later copied into contentDescription when the list closes.
            highlightButton.text = HighlightUtils.getButtonContentDescription(highlights.size, context, R.plurals.ftv_player_highlight_plurals)
            highlightButton.setOnClickListener {
                toggleListVisibility()
            }
        } else {
            highlightButton.visibility = View.GONE
            // The list is hidden too, so it does not stay open after rotating to portrait or
            // receiving an empty list.
            highlightListView.visibility = View.GONE
        }
    }

    private fun setupListView() {
        val highlightsDescription = highlights?.map {
            HighlightUtils.getAccessibilityName(it)
        } ?: listOf()

        listAdapter.clear()
        listAdapter.addAll(highlightsDescription)
    }

    private fun toggleListVisibility() {
        if (highlightListView.visibility == View.VISIBLE) {
            // about to hide list
            highlightButton.contentDescription = highlightButton.text
            highlightListView.visibility = View.GONE
        } else {
            // about to show list
            highlightButton.contentDescription = context.getString(R.string.ftv_player_highlight_close_list_contentdescription)
            highlightListView.visibility = View.VISIBLE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-checks orientation, so rotating shows or hides the views.
        refreshVisibility()
    }

    /**
     * Update highlight list, and eventually show/hide the accessibility button
     */
    fun updateHighlights(highlights: List<Highlight>?) {
        // Null or empty hides both views.
        this.highlights = highlights
        refreshVisibility()
    }

}
