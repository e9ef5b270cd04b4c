/*
 * Builds and binds the rows of a collection page, which accepts a single section type, LIST, shown
 * through a collection holder. The view type must equal the LIST ordinal, or creation throws.
 * Binding passes the item at that position to the holder after the base binding. The empty-content
 * callback removes a section from the inherited sections list and posts a matching
 * notifyItemRemoved.
 */
package fr.telrobex.yatta.presentation.view.adapters.collection

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.CollectionViewHolder

@StabilityInferred(parameters = 0)
class CollectionSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: OnSeeMoreClickListener,
    private val isImmersive: Boolean,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (sectionType) {
            // Uses its own collection layout, hides the section header and follows the
            // constructor's isImmersive flag.
            SectionType.LIST.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_collection, parent, false)
                    .let { view ->
                        CollectionViewHolder(
                            view = view,
                            listener = listener,
                            emptyContentListener = null,
                            hideChannel = false,
                            hideHeader = true,
                            isImmersive = isImmersive,
                            seeMoreClickListener = seeMoreListener,
                            sectionType = SectionType.LIST
                        )
                    }

            else -> throw RuntimeException(
                "there is no label that matches the label $sectionType make " +
                        "sure your using types correctly"
            )
        }
    }

    /**
     * Holders that are not a CollectionViewHolder get only the base binding from super.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CollectionViewHolder)
            holder.onBindViewHolder(getItem(position))
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // The removal is posted so it runs after the current call, not during it. The section's
        // position is looked up again when it runs, so sections already gone or -1 do nothing.
        val section = sections.getOrNull(sectionPosition) ?: return
        Handler().post {
            // Matching is by identity, so an equal but distinct section is never removed in its
            // place. For example, a section at 4 that is found at 3 after an earlier removal is
            // removed and notified at 3.
            val index = sections.indexOfFirst { it === section }
            if (index > -1) {
                sections.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
