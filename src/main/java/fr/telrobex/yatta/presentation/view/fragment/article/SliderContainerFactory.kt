/*
 * Inflates the slider container layout for a Context and hands its inner RecyclerView to the
 * fragment.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R

class SliderContainerFactory(
    private val fragment: ArticlePageFragment
) : Function1<Context, View> {
    override operator fun invoke(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.slider_container, null, false).also {
            // recyclerviewPage is assigned only when this factory runs, so it stays unset until
            // the view is created.
            fragment.recyclerviewPage =
                it.findViewById<RecyclerView>(R.id.recyclerview_page)
        }
    }
}
