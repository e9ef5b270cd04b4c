/*
 * Caches the image, subtitle and description views of the shared onboarding layout, found by the
 * same ids as OnBoardingViewPagerHolder.
 */
package fr.telrobex.yatta.presentation.view.views.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R

class OnUpdateOnBoardingViewPagerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.on_boarding_image)
    val subtitle: TextView = itemView.findViewById(R.id.on_boarding_subtitle)
    val description: TextView = itemView.findViewById(R.id.on_boarding_description)
}
