/*
 * Shows a screen inviting the user to install a sport app, with title, subtitle and background
 * chosen from the SportEventType passed in as an ordinal argument. newInstance stores the ordinal,
 * onCreate injects dependencies and decodes it, and onCreateView builds the layout. The install
 * and decline buttons are wired once the view exists and again after a rotation. The install
 * button opens a link for a result, and when that activity returns the fragment pops itself if the
 * verifier reports the app as installed.
 */
package fr.telrobex.yatta.presentation.view.fragment.sport

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.data.sport.AppSportInstallationVerifier
import fr.telrobex.yatta.data.sport.entity.SportEventType
import fr.telrobex.yatta.presentation.internal.di.components.FragmentComponent
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.sport.AppSportViewModel
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment

class AppSportFragment : BaseFragment() {

    lateinit var verifier: AppSportInstallationVerifier
    internal lateinit var viewModel: AppSportViewModel

    /**
     * Kept from onCreateView so button lookups and the rotation rebuild can reach the parent the
     * layout lives in.
     */
    private var container: ViewGroup? = null
    private var sportEventType: SportEventType? = null

    companion object {
        private const val CARDINAL_EVENT_TYPE = "CARDINAL_EVENT_TYPE"
        private const val REQUEST_CODE = 2020

        /**
         * Stores the ordinal rather than the enum, so reordering SportEventType changes which type
         * an existing argument bundle maps to.
         */
        fun newInstance(cardinalEnum: SportEventType): AppSportFragment {
            return AppSportFragment().apply {
                arguments = Bundle().apply {
                    putInt(CARDINAL_EVENT_TYPE, cardinalEnum.ordinal)
                }
            }
        }
    }

    override fun getPresenter(): Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getComponent(FragmentComponent::class.java)?.let {
            it.inject(this)
        }
        sportEventType = getSportEventType()
    }

    private fun getSportEventType(): SportEventType? {
        // Bundle.getInt returns 0 for a missing key, so a non-null bundle without this key yields
        // the first constant; null comes back only when arguments is null.
        arguments?.getInt(CARDINAL_EVENT_TYPE)?.run {
            return SportEventType.values()[this]
        }
        return null
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        this.container = container
        val view = inflater.inflate(R.layout.fragment_app_sport, container, false)
        // Only ROLAND_GARROS gets its own texts and background; null and every other type use the
        // generic resources.
        when (sportEventType) {
            SportEventType.ROLAND_GARROS -> {
                with (view) {
                    findViewById<TextView>(R.id.app_sport_title).setText(R.string.app_sport_title)
                    findViewById<TextView>(R.id.app_sport_subtitle).setText(R.string.app_sport_subtitle)
                    findViewById<ImageView>(R.id.bg_app_sport).setImageResource(R.drawable.app_sport_background_rolland_garros)
                }
            }
            else -> {
                with (view) {
                    findViewById<TextView>(R.id.app_sport_title).setText(R.string.app_sport_title_generic)
                    findViewById<TextView>(R.id.app_sport_subtitle).setText(R.string.app_sport_subtitle_generic)
                    findViewById<ImageView>(R.id.bg_app_sport).setImageResource(R.drawable.app_sport_background_generic)
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The rebuilt views have no click listeners, so registration must be repeated after the
        // swap.
        restartLayoutWhenRotate()
        registerListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code and data are ignored; only whether the app is now installed decides. If
        // it is not, the fragment stays on screen.
        if (requestCode == REQUEST_CODE && verifier.isAppSportInstalled()) {
            // Making the view transparent first keeps it from showing while the back stack
            // unwinds.
            removeGlitchDuringTransition()
            // The immediate variant pops synchronously, unlike the deferred popBackStack used by
            // the decline button.
            fragmentManager?.popBackStackImmediate()
        }
    }

    private fun registerListeners() {
        container?.findViewById<TextView>(R.id.app_sport_install_button)?.setOnClickListener {
            // The click is reported before the link opens, so it is counted even if no activity
            // can handle the link.
            viewModel.notifyDownloadClick()
            openAppSportInstallationPage()
        }

        container?.findViewById<TextView>(R.id.app_sport_decline_button)?.setOnClickListener {
            viewModel.notifyDeclineClick()
            fragmentManager?.popBackStack()
        }
    }

    private fun openAppSportInstallationPage() {
        // If no activity can open the link, the exception is caught and the screen stays as it is.
        try {
            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.adjust.com/YOUR_TRACKER_TOKEN")), REQUEST_CODE)
        } catch (exception: ActivityNotFoundException) {
        }
    }

    private fun restartLayoutWhenRotate() {
        // Calls onCreateView directly with a system inflater, which re-applies the event-specific
        // texts and images; the old views are then removed from container and the new one added.
        val view = onCreateView(context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, container, null)
        container?.removeAllViews()
        container?.addView(view)
    }

    private fun removeGlitchDuringTransition() {
        // getView() is null once the view is destroyed, and the safe call then does nothing.
        getView()?.alpha = 0f
    }
}
