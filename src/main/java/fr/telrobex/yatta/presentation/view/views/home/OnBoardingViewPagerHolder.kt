/*
 * Holds the image, subtitle and description views of one onboarding page, looked up once by id so
 * that binding does not search the layout again.
 */
package fr.telrobex.yatta.presentation.view.views.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R

class OnBoardingViewPagerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.on_boarding_image)
    val subtitle: TextView = itemView.findViewById(R.id.on_boarding_subtitle)
    val description: TextView = itemView.findViewById(R.id.on_boarding_description)
}
