/*
 * Renders one section as a titled grid of content cards sized by device form factor. A constructor
 * inflates the layout, and configure must then be called to fill the title, the sponsored label,
 * the see-all button and the grid. Only the first few contents go into the grid. The see-all
 * button appears when more contents exist or the section is flagged isLastSubTag, and it passes
 * the section and title to the see-more listener.
 */
package fr.telrobex.yatta.presentation.view.views.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.adapters.sections.GridSectionAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

class MultiSection : ConstraintLayout {
    constructor(ctx: Context) : super(ctx) {
        LayoutInflater.from(context).inflate(R.layout.content_grid, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Same setup as the one-argument constructor, and it also stores the flag; configure shows the
     * label from its own isSponsored argument, not from this property.
     */
    constructor(ctx: Context, isSponsored: Boolean) : super(ctx) {
        LayoutInflater.from(context).inflate(R.layout.content_grid, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.isSponsored = isSponsored
    }

    var isSponsored: Boolean = false

    fun configure(
        onItemClickListener: OnItemContentClickListener,
        seeAllListener: NewOnSeeMoreClickListener,
        onSliderClick: ((Section, Content, Int) -> Unit)?,
        section: Section,
        isSponsored: Boolean
    ) {
        val contents = section.contents.orEmpty()
        val title = section.title.orEmpty()

        val button = findViewById<Button>(R.id.content_grid_button_see_all)

        // Number of contents placed in the grid: 6 on a tablet in portrait, 8 on a tablet in
        // landscape, 4 otherwise; a phone section with 5 contents shows 4 cards.
        val isInitialLazyLoad = if (FtvUtils.isTablet() && FtvUtils.isPortrait(context)) {
            6
        } else if (FtvUtils.isTablet() && FtvUtils.isLandscape(context)) {
            8
        } else {
            4
        }

        // With 5 contents on a phone the button shows (5 > 4), with exactly 4 it does not unless
        // isLastSubTag is set.
        if (contents.size > isInitialLazyLoad || section.isLastSubTag) {
            button.setBackgroundAndTextColor(
                Button.ButtonType.SECONDARY_WHITE, Button.ButtonSize.LARGE
            )
            button.setOnClickListener {
                seeAllListener.onSeeMoreClick(
                    section, title
                )
            }
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
        (findViewById<View>(R.id.content_grid_title) as TextView).text = title

        findViewById<View>(R.id.labelSponsored).visibility =
            if (isSponsored) View.VISIBLE else View.GONE

        // Columns pair with the counts above: tablets show two full rows (6 over 3, 8 over 4) and
        // other devices show four one-column rows.
        val spanNumber = if (FtvUtils.isTablet() && FtvUtils.isPortrait(context)) {
            3
        } else if (FtvUtils.isTablet() && FtvUtils.isLandscape(context)) {
            4
        } else {
            1
        }
        val grid = findViewById<View>(R.id.content_grid_container)

        (grid as RecyclerView).layoutManager = GridLayoutManager(
            context, spanNumber, RecyclerView.VERTICAL, false
        )
        grid.adapter = GridSectionAdapter(
            contents.take(isInitialLazyLoad),
            onItemClickListener,
            title,
            onSliderClick,
            section,
            true,
        )

    }

    companion object
}
