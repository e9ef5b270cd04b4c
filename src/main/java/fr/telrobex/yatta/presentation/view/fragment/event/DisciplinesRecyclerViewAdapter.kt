/*
 * Lays out a grid of disciplines as RecyclerView rows, one row per DisciplinesRow, where each row
 * is a ConstraintLayout whose children are placed by a Flow helper. onBindViewHolder creates one
 * Discipline view per item and pads short rows with invisible views. It registers each new id with
 * the Flow, then zeroes every child's vertical bias. Clicks pass the discipline id, name and a
 * 1-based rank across the whole grid to the callback given to the constructor.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.pluzz.R
import fr.telrobex.yatta.design.atom.Discipline
import fr.telrobex.yatta.design.utils.addClickEffect
import fr.telrobex.yatta.presentation.presenter.event.DisplayableDiscipline

class DisciplinesRecyclerViewAdapter(
    private val context: Context,
    private val disciplines: List<EventDisciplinesFragment.DisciplinesRow>,
    private val onDisciplineClickListener: (id: String, name: String, rank: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_disciplines, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return disciplines.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val disciplinesViewGroup =
            holder.itemView.findViewById<ConstraintLayout>(R.id.disciplinesRowConstrainLayout)
        // Children are only added while the layout holds at most one child, so a holder is filled
        // once and later binds leave it as it is; because getItemViewType returns the position,
        // holders are not shared between positions and a row never shows another row's items.
        if (disciplinesViewGroup.childCount <= 1) {
            val columnCount = context.resources.getInteger(R.integer.disciplines_column_count)
            disciplines[position].row.forEachIndexed { index, discipline ->
                val newId = ViewCompat.generateViewId()
                holder.itemView.findViewById<ConstraintLayout>(R.id.disciplinesRowConstrainLayout)
                    .addView(
                        createDisciplineView(
                            discipline,
                            newId,
                            rank = (position * columnCount) + index + 1
                        )
                    )
                (holder.itemView.findViewById<Flow>(R.id.disciplinesRowFlow) as ConstraintHelper).referencedIds += newId
            }
            // Add invisible views if the row is not complete
            if (disciplines[position].row.size < columnCount) {
                // INVISIBLE views still take up space, so padding a 2-item row in 3 columns with
                // one blank view makes a short row fill as many slots as a full one.
                repeat(columnCount - disciplines[position].row.size) {
                    val newId = ViewCompat.generateViewId()
                    holder.itemView.findViewById<ConstraintLayout>(R.id.disciplinesRowConstrainLayout)
                        .addView(Discipline(context).apply {
                            id = newId
                            visibility = View.INVISIBLE
                        })
                    (holder.itemView.findViewById<Flow>(R.id.disciplinesRowFlow) as ConstraintHelper).referencedIds += newId
                }
            }
            // Runs after every real and padding child exists, so the bias reaches all of them.
            setVerticalBiasToDisciplines(holder.itemView.findViewById<ConstraintLayout>(R.id.disciplinesRowConstrainLayout))
        }
    }

    private fun createDisciplineView(
        discipline: DisplayableDiscipline,
        newId: Int,
        rank: Int
    ) =
        Discipline(context).apply {
            id = newId
            setDiscipline(discipline.name, discipline.pictoUrl)
            // The callback receives the id as a string along with the name and the rank computed
            // at bind time.
            setOnClickListener {
                onDisciplineClickListener(discipline.id.toString(), discipline.name, rank)
            }
            addClickEffect()
        }

    /**
     * Clones the layout's current constraints, sets vertical bias 0 on each child (the Flow too,
     * since it is also a child) and applies them back, pulling each child to the top of its
     * vertical constraints.
     */
    private fun setVerticalBiasToDisciplines(disciplinesViewGroup: ConstraintLayout) {
        ConstraintSet().apply {
            clone(disciplinesViewGroup)
            disciplinesViewGroup.children.forEach {
                setVerticalBias(it.id, 0F)
            }
            applyTo(disciplinesViewGroup)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * One view type per position ties each holder to a single row, which the fill-once check in
     * onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ConstraintLayout>(R.id.disciplinesRowConstrainLayout)
        }
    }
}
