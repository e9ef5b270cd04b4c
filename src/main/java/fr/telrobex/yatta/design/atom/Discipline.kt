package fr.telrobex.yatta.design.atom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import fr.telrobex.yatta.design.R

/**
 * [Discipline] atom
 * Use to display a sport entity
 *
 * @param ctx context of the atom for Android inflater
 */
class Discipline(ctx: Context) : LinearLayout(ctx) {

    /**
     * The layout is inflated at construction so that the views exist before setDiscipline looks
     * them up.
     */
    init {
        initialize(ctx)
    }

    /**
     * Fill discipline texts and images
     *
     * @param name name of the discipline
     * @param pictoUrl url of the discipline picto
     */
    fun setDiscipline(name: String, pictoUrl: String) {
        findViewById<TextView>(R.id.disciplineTextView).text = name
        // A transparent error drawable makes a failed picto load show nothing.
        Glide.with(context)
                .load(pictoUrl)
                .centerCrop()
                .error(ColorDrawable(Color.TRANSPARENT))
                .into(findViewById<ImageView>(R.id.disciplineImageView))
    }

    private fun initialize(context: Context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which the findViewById calls depend on.
        LayoutInflater.from(context).inflate(R.layout.atom_discipline, this, true)
    }
}
