/*
 * Fills a row with a disciplines section. Each bind first empties the Flow helper's referenced ids
 * and strips the preview ConstraintLayout back to its first child. It then adds one Discipline
 * view per discipline, giving each a freshly generated id that is appended to the Flow so the Flow
 * lays them out. After all views are added, a ConstraintSet sets every child's vertical bias to 0,
 * and the title and the see-more link are bound. Both click callbacks come from the constructor.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Discipline
import fr.telrobex.yatta.design.utils.addClickEffect
import fr.telrobex.yatta.domain.section.DisciplinesSection
import fr.telrobex.yatta.domain.section.Section

class DisciplinesSectionViewHolder(
    private val seeMoreDisciplinesClickListener: () -> Unit,
    private val disciplineClickListener: (id: Int, position: Int, name: String) -> Unit,
    view: View
) : RecyclerView.ViewHolder(view) {

    fun onBindViewHolder(section: Section) {
        with(itemView) {
            // Reset before the views are removed, so ids from an earlier bind do not stay
            // referenced by the Flow.
            findViewById<Flow>(R.id.previewFlow).referencedIds = intArrayOf()
            // Keep only the first child and drop the previously bound disciplines
            val previewConstraintLayout = findViewById<ConstraintLayout>(R.id.previewConstraintLayout)
            // Rebinding relies on a child existing at index 0; only that view survives between
            // binds.
            val firstChild = previewConstraintLayout.getChildAt(0)
            previewConstraintLayout.removeAllViews()
            previewConstraintLayout.addView(firstChild)
        }
        // For any other Section type the row stays cleared, and the title and see-more link keep
        // whatever an earlier bind set.
        if (section is DisciplinesSection) {
            section.disciplinesList.forEachIndexed { index, discipline ->
                val viewId = ViewCompat.generateViewId()
                itemView.findViewById<ConstraintLayout>(R.id.previewConstraintLayout).addView(
                    Discipline(itemView.context).apply {
                        id = viewId
                        setDiscipline(discipline.name, discipline.pictoUrl)
                        addClickEffect()
                        setOnClickListener {
                            // The position is 1-based, so the first discipline reports 1, and the
                            // id is narrowed with toInt.
                            disciplineClickListener(discipline.id.toInt(), index + 1, discipline.name)
                        }
                    }
                )
                val previewFlow = itemView.findViewById<Flow>(R.id.previewFlow)
                // plus returns a new array, so it must be assigned back for the Flow to see the
                // added id.
                previewFlow.referencedIds = previewFlow.referencedIds.plus(viewId)
            }
            setVerticalBiasToDisciplines(itemView.findViewById(R.id.previewConstraintLayout))
            itemView.findViewById<TextView>(R.id.titleTextView).text = section.label
            itemView.findViewById<TextView>(R.id.sectionSeeMoreTextView).apply {
                addClickEffect()
                setOnClickListener {
                    seeMoreDisciplinesClickListener()
                }
            }
        }
    }

    private fun setVerticalBiasToDisciplines(constraintLayout: ConstraintLayout) {
        val set = ConstraintSet().apply {
            // Cloning copies the current constraints of all children, including the kept first
            // child, before each one's bias is set to 0.
            clone(constraintLayout)
            constraintLayout.children.forEach {
                setVerticalBias(it.id, 0f)
            }
        }
        set.applyTo(constraintLayout)
    }
}
