/*
 * Supplies two onboarding-for-update pages, reusing the onboarding page layout and binding each
 * position from three parallel resource arrays.
 */
package fr.telrobex.yatta.presentation.view.views.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R

class OnUpdateOnBoardingViewPagerAdapter: RecyclerView.Adapter<OnUpdateOnBoardingViewPagerHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnUpdateOnBoardingViewPagerHolder =
        OnUpdateOnBoardingViewPagerHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_holder_onboarding, parent, false))

    /**
     * Must not exceed the length of the arrays below, which are indexed by position.
     */
    override fun getItemCount(): Int = 2

    /**
     * Unlike OnBoardingViewPagerAdapter, no condition applies here: the position picks straight
     * from each array.
     */
    override fun onBindViewHolder(holder: OnUpdateOnBoardingViewPagerHolder, position: Int) {
        holder.image.setImageResource(images[position])
        holder.subtitle.setText(subtitles[position])
        holder.description.setText(description[position])
    }

    companion object {
        /**
         * Both pages use the same image, and only the texts differ.
         */
        private val images = arrayOf(
            R.drawable.ic_android_tv,
            R.drawable.ic_android_tv)
        private val subtitles = arrayOf(
            R.string.onBoardingForUpdate_step0_subtitle,
            R.string.onBoardingForUpdate_step1_subtitle)
        private val description = arrayOf(
            R.string.onBoardingForUpdate_step0_description,
            R.string.onBoardingForUpdate_step1_description)
    }
}
