/*
 * Supplies three onboarding pages, each an image, a subtitle and a description bound into
 * OnBoardingViewPagerHolder. On every bind it reads a boolean preference to choose between two
 * parallel sets of resources.
 */
package fr.telrobex.yatta.presentation.view.views.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.login.core.sharedpreference.SharedPreferencesManager
import fr.telrobex.yatta.R

class OnBoardingViewPagerAdapter() : RecyclerView.Adapter<OnBoardingViewPagerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewPagerHolder =
        OnBoardingViewPagerHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_onboarding, parent, false))

    /**
     * Fixed at three, so each of the six arrays below must hold at least three entries or binding
     * throws ArrayIndexOutOfBoundsException.
     */
    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: OnBoardingViewPagerHolder, position: Int) {
        // The flag defaults to true, so the offline set is shown when the preference has never
        // been written.
        if (SharedPreferencesManager(holder.itemView.context).getBoolean("FEATURE_FLIPPING_VIDEO_OFFLINE_KEY", true)) {
            holder.image.setImageResource(imagesWithOffline[position])
            holder.subtitle.setText(subtitlesWithOffline[position])
            holder.description.setText(descriptionWithOffline[position])
        } else {
            holder.image.setImageResource(images[position])
            holder.subtitle.setText(subtitles[position])
            holder.description.setText(description[position])
        }
    }

    /**
     * The arrays are parallel: index i in an image, subtitle and description array describes the
     * same page, and positions 0 to 2 match the binding positions.
     */
    companion object {
        private val imagesWithOffline = arrayOf(
            R.drawable.ic_programmes_pour_tous,
            R.drawable.ic_seeks,
            R.drawable.ic_offline_download
        )
        private val subtitlesWithOffline = arrayOf(
            R.string.onBoarding_step0_subtitle,
            R.string.onBoarding_step1_subtitle,
            R.string.onBoarding_step2_subtitle
        )
        private val descriptionWithOffline = arrayOf(
            R.string.onBoarding_step0_description,
            R.string.onBoarding_step1_description,
            R.string.onBoarding_step2_description
        )

        /**
         * This set is used when the flag reads false.
         */
        private val images = arrayOf(
            R.drawable.ic_telescope,
            R.drawable.ic_programmes_pour_tous,
            R.drawable.ic_favoris
        )
        private val subtitles = arrayOf(
            R.string.old_onBoarding_step0_subtitle,
            R.string.old_onBoarding_step1_subtitle,
            R.string.old_onBoarding_step2_subtitle
        )
        private val description = arrayOf(
            R.string.old_onBoarding_step0_description,
            R.string.old_onBoarding_step1_description,
            R.string.old_onBoarding_step2_description
        )
    }
}
