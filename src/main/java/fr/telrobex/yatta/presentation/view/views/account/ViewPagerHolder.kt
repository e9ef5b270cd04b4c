/*
 * Looks up the image, title and subtitle views of one pager page once, when the holder is created,
 * so ViewPagerAdapter can rebind them by position.
 */
package fr.telrobex.yatta.presentation.view.views.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R

class ViewPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val image: ImageView = itemView.findViewById(R.id.my_space_not_logged_in_image)
  val title: TextView = itemView.findViewById(R.id.my_space_not_logged_in_title)
  val subtitle: TextView = itemView.findViewById(R.id.my_space_not_logged_in_subtitle)
}
