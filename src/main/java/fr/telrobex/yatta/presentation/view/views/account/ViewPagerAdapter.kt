/*
 * Supplies three fixed onboarding pages to a pager, and every page uses the same not-logged-in
 * layout. Each page is bound by using its position as an index into three parallel resource
 * arrays, so position 1 shows the second image, title and subtitle.
 */
package fr.telrobex.yatta.presentation.view.views.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R

class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerHolder>() {

  /**
   * The count is fixed and must equal the length of each array below; a larger value would index
   * past them in onBindViewHolder.
   */
  override fun getItemCount() = 3

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerHolder {
    val inflater = LayoutInflater.from(parent.context)
    val itemView = inflater.inflate(R.layout.view_holder_my_space_not_logged_in, parent, false)
    return ViewPagerHolder(itemView)
  }

  override fun onBindViewHolder(holder: ViewPagerHolder, position: Int) {
    holder.image.setImageResource(imagesOffline[position])
    holder.title.setText(titlesOffline[position])
    holder.subtitle.setText(subtitlesOffline[position])
    holder.title.invalidate()
    holder.subtitle.invalidate()
  }

  companion object {
    /**
     * These arrays set the page order: index 0 goes with the first entry of the title and subtitle
     * arrays.
     */
    private val imagesOffline = arrayOf(
      R.drawable.ic_offline_download,
      R.drawable.ic_my_space_not_logged_in_step_mylist,
      R.drawable.ic_my_space_not_logged_in_step_everywhere
    )
    private val titlesOffline = arrayOf(R.string.my_space_not_logged_in_step_offline_title, R.string.my_space_not_logged_in_step_my_liste_title, R.string.my_space_not_logged_in_step_everywhere_title)
    private val subtitlesOffline = arrayOf(R.string.my_space_not_logged_in_step_offline_subtitle, R.string.my_space_not_logged_in_step_my_list_subtitle, R.string.my_space_not_logged_in_step_everywhere_subtitle)
  }
}
