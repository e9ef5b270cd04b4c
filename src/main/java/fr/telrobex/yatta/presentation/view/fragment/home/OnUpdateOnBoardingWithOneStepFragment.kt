/*
 * Single-step update onboarding screen. It fills a fixed layout with the offline-download image, a
 * subtitle, a description and a large primary button. Pressing the button reads the connection
 * flag from the fragment arguments and, through MainActivity, shows home when the flag is true or
 * the wall when it is false. Instances are meant to come from newInstance, which stores that flag.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import fr.telrobex.yatta.presentation.view.activity.showHome
import fr.telrobex.yatta.presentation.view.activity.showWall
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment

/**
 * The presenter defaults to null, and newInstance uses that default, so getPresenter returns null
 * for every instance newInstance builds.
 */
class OnUpdateOnBoardingWithOneStepFragment(private val presenter: Presenter? = null) : BaseFragment() {

    private lateinit var onBoardingImageView: AppCompatImageView
    private lateinit var onBoardingSubtitle: TextView
    private lateinit var onBoardingDescription: TextView
    private lateinit var onBoardingUnderstandButton: Button

    override fun getPresenter(): Presenter? = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_holder_onboarding_with_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Each findViewById result is assigned to a lateinit field and configured in one step. Because
     * this runs from onViewCreated, those fields are initialized only once the view exists, and
     * reading them earlier throws.
     */
    private fun initViews(view: View) {
        onBoardingImageView = view.findViewById<AppCompatImageView>(R.id.on_boarding_image).also {
            it.setImageResource(R.drawable.ic_offline_download)
        }
        onBoardingSubtitle = view.findViewById<TextView>(R.id.on_boarding_subtitle).also {
            it.text = getString(R.string.onUpdate_onBoarding_download_subtitle)
        }
        onBoardingDescription = view.findViewById<TextView>(R.id.on_boarding_description).also {
            it.text = getString(R.string.onUpdate_onBoarding_download_description)
        }
        onBoardingUnderstandButton = view.findViewById<Button>(R.id.on_boarding_understand_button).also {
            it.setLabel(getString(R.string.understand_button))
            it.setBackgroundAndTextColor(Button.ButtonType.PRIMARY, Button.ButtonSize.LARGE)
            it.setOnClickListener {
                // This key must match the one newInstance writes, and it differs from the key used
                // by the first-install fragment. Both branches cast the host to MainActivity, so
                // the screen must be shown inside one.
                if (getBooleanFromBundle("EXTRA_USER_IS_CONNECTED")) {
                    (activity as MainActivity).showHome()
                } else {
                    (activity as MainActivity).showWall()
                }
            }
        }
    }

    companion object {

        fun newInstance(isUserConnected: Boolean) = OnUpdateOnBoardingWithOneStepFragment().apply {
            arguments = Bundle().apply {
                putBoolean("EXTRA_USER_IS_CONNECTED", isUserConnected)
            }
        }
    }
}
