/*
 * Shows one section out of a list: a title header above a grid of that section's contents. bind
 * stores the listeners, the list and the chosen section, then render rebuilds the header and a
 * fresh grid adapter. setItem switches the chosen section by title and renders again, and
 * updateItem refreshes a single video cell in place. Until bind has run, render and updateItem
 * return without doing anything.
 */
package fr.telrobex.yatta.presentation.view.views.sections

import fr.telrobex.yatta.presentation.view.adapters.sections.GridSectionAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.DeviceUtils

import androidx.lifecycle.LifecycleOwner
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.common.listeners.OnHeaderClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

class SimpleSection(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    /**
     * Set only by bind. render and updateItem check isInitialized on it but setItem does not, so
     * setItem expects bind to have run first.
     */
    private lateinit var sections: List<Section>
    /**
     * Null makes render and updateItem fall back to the first section, for example after setItem
     * with a title that no section has.
     */
    private var selectedSection: Section? = null
    private lateinit var headerClickListener: OnHeaderClickListener<String, List<String>>
    private lateinit var itemClickListener: OnItemContentClickListener
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_section, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun updateArrow(textView: TextView, isClickable: Boolean) {
        val drawableEnd = if (isClickable) R.drawable.ic_keyboard_arrow_right_white else 0
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawableEnd,
            0
        )
    }

    /**
     * Passes the clicked title together with the titles of all sections, dropping those whose
     * title is null.
     */
    private fun onHeaderClick(section: String, view: View) {
        headerClickListener.onHeaderClick(
            section,
            sections.mapNotNull { it.title }
        )
    }

    fun bind(
        onHeaderClick: OnHeaderClickListener<String, List<String>>,
        itemClick: OnItemContentClickListener,
        sections: List<Section>,
        position: Int,
        owner: LifecycleOwner
    ) {
        this.headerClickListener = onHeaderClick
        this.itemClickListener = itemClick
        this.sections = sections
        // position must be a valid index into sections, otherwise this access throws before
        // anything is stored for rendering.
        this.selectedSection = sections[position]
        this.lifecycleOwner = owner
        render()
    }

    fun updateItem(clipItem: Video) {
        if (!::sections.isInitialized) return
        val currentSection = selectedSection ?: sections[0]
        // Looks the video up by id among the shown section's contents. A null contents list or no
        // match gives -1, and nothing is refreshed.
        val position = currentSection.contents?.indexOfFirst { it is Video && clipItem.id == it.id } ?: -1
        // The index within contents is used as the adapter position, and clipItem is sent as the
        // change payload.
        if (position >= 0) {
            (findViewById<RecyclerView>(R.id.section_recyclerview).adapter as GridSectionAdapter)
                .notifyItemChanged(position, clipItem)
        }
    }

    fun getSelectedItem() = selectedSection

    fun render() {
        if (!::sections.isInitialized) return

        val section = selectedSection ?: sections[0]
        val generalItems = section.contents ?: emptyList()
        val title = section.title ?: ""

        // Title
        findViewById<TextView>(R.id.section_title).apply {
            text = title
            // The arrow shows whenever the list does not hold exactly one section, while the click
            // handler below needs more than one.
            updateArrow(this, sections.size != 1)
            if (sections.size > 1) {
                setOnClickListener { onHeaderClick(title, it) }
            } else {
                setOnClickListener(null)
                isClickable = false
            }
        }

        // Recyclerview
        val spanCount = when {
            // Columns: 3 on a large-screen tablet, 4 on a large-screen television, 1 in every
            // other case.
            DeviceUtils.isLargeScreen() -> when {
                DeviceUtils.isTablet(context) -> 3
                DeviceUtils.isTelevision(context) -> 4
                else -> 1
            }
            else -> 1
        }
        findViewById<RecyclerView>(R.id.section_recyclerview).apply {
            // Each render replaces both the layout manager and the adapter, so the grid is rebuilt
            // from the current section's contents every time.
            layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
            adapter = GridSectionAdapter(
                onItemClickListener = itemClickListener,
                contents = generalItems,
                lifecycleOwner = lifecycleOwner,
                title = title
            )
        }
    }

    fun setItem(sectionTitle: String?) {
        // Matches by exact title. A null sectionTitle picks the first section whose title is null.
        selectedSection = sections.firstOrNull {
            it.title == sectionTitle
        }
        render()
    }

    companion object
}
