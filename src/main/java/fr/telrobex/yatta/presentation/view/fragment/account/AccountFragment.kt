/*
 * Shows an account screen with a custom toolbar, an embedded login-module page and a logout menu
 * action. onCreateView turns on the options menu and binds the toolbar, which onViewCreated needs
 * to be set first. onViewCreated then sets up the toolbar, puts the page into the content frame
 * and starts tracking setup. The provenance passed to newInstance comes back from the arguments as
 * the up arrow's accessibility label. Logout pops the parent manager's back stack when its
 * callback runs.
 */
package fr.telrobex.yatta.presentation.view.fragment.account

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import fr.telrobex.common.data.utils.logException
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.di.MyAccountViewModelFactory
import fr.telrobex.login.app.view.MyAccountViewModel
import fr.telrobex.login.app.view.ui.LoginMainFragment
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment

open class AccountFragment: Fragment() {

    companion object {
        private const val KEY_LAST_PAGE = "last.page"

        /**
         * Fragments created without this have no arguments, so the label falls back to the
         * default.
         */
        fun newInstance(provenance: String): AccountFragment = AccountFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_LAST_PAGE, provenance)
            }
        }
    }

    /**
     * Created on first access, which here happens only when logout is clicked.
     */
    private val viewModelEvent: LoginEventViewModel by viewModels {
        LoginEventViewModelFactory(
            this, requireContext().applicationContext
        )
    }

    private val viewModel: MyAccountViewModel by viewModels {
        MyAccountViewModelFactory(this, requireContext())
    }

    /**
     * Set in bindViews during onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this, onCreateOptionsMenu is not called and the logout item never exists.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        bindViews(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            toolbar = toolbar, title = getString(R.string.menu_action_info), upEnabled = true,
            textViewTitle = toolbar.findViewById(R.id.textview_toolbar_title)
        )

        // withBackStack is false, so there is no animation and no back stack entry for the inner
        // page.
        addFragment(
            LoginMainFragment.newMyAccount(
                requireActivity().supportFragmentManager,
                R.id.framelayout_account_content, false, "account:fragment",
                R.drawable.ftv_login_ic_logo_app
            ),
            false, "tag"
        )
        viewModel.initTrackingConfig(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        BaseFragment.setMenuIconsVisibility(menu, false)

        inflater.inflate(R.menu.menu_account, menu)

        val color = ContextCompat.getColor(requireContext(), R.color.icon_tint)
        // Tints every item now in the menu, including the logout item just inflated.
        colorIcons(menu, color)
        setUpClicks(menu)
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
    }

    private fun colorIcons(menu: Menu, color: Int) {
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            colorMenuItem(item, color)
        }
    }

    private fun colorMenuItem(item: MenuItem, color: Int) {
        // SRC_ATOP keeps the icon's shape and alpha but paints it in the tint colour; items with
        // no icon are skipped.
        item.icon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    }

    private fun setUpClicks(menu: Menu) {
        // The result is used without a null check, so menu_account must contain action_logout.
        menu.findItem(R.id.action_logout).setOnMenuItemClickListener {
            viewModelEvent.logOutUserToken { this.parentFragmentManager.popBackStack() }
            // Returning false leaves the click unconsumed, so normal menu dispatch continues after
            // this listener.
            return@setOnMenuItemClickListener false
        }
    }

    protected fun setupToolbar(toolbar: Toolbar, title: String, upEnabled: Boolean, textViewTitle: TextView?) {
        // A failed cast, a missing up arrow view or any other exception is logged, and the toolbar
        // stays partly set up.
        try {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)

            // set custom action bar
            val actionBar = (activity as AppCompatActivity).supportActionBar

            actionBar?.let {
                // This is a non-null type, so a toolbar layout without this id throws here and
                // ends in the catch block.
                val upArrowImageView: AppCompatImageView = toolbar.findViewById(R.id.upArrowImageView)
                if (upEnabled) {
                    upArrowImageView.visibility = if (upEnabled) View.VISIBLE else View.GONE
                    upArrowImageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                    // newInstance("Accueil") gives the label "Accueil"; a missing or empty
                    // argument gives "Précédent".
                    val provenanceLastPage = this.getStringFromBundle(KEY_LAST_PAGE).let { it.ifEmpty { "Précédent" } }
                    upArrowImageView.setupAccessAndFocus(contentDescription = provenanceLastPage)

                    // Hides the built-in home and title so only the custom arrow and textViewTitle
                    // show.
                    actionBar.setDisplayHomeAsUpEnabled(false)
                    actionBar.setDisplayShowHomeEnabled(false)
                    actionBar.setDisplayShowTitleEnabled(false)

                    // With an empty title, textViewTitle keeps its current text.
                    if (title.isNotEmpty()) {
                        textViewTitle?.let { textView -> textView.text = title }
                    }
                }
            }
        } catch (e: Exception) {
            logException(e, "BaseFragment")
        }
    }

    private fun addFragment(fragment: Fragment, withBackStack: Boolean, tag: String?) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (withBackStack) {
            val fadeIn = R.anim.fade_in
            val fadeOut = R.anim.fade_out
            // The four resources are the enter, exit, pop enter and pop exit animations.
            fragmentTransaction.setCustomAnimations(fadeIn, fadeOut, fadeIn, fadeOut)
            fragmentTransaction.addToBackStack(null)
        }
        // This uses the child fragment manager, so the inner page lives and dies with this
        // fragment's view, and with withBackStack false the replace adds no back stack entry.
        fragmentTransaction.replace(R.id.framelayout_account_content, fragment, tag)
        // commit is asynchronous, so the page is attached on a later main-thread pass. It throws
        // IllegalStateException if the state is already saved.
        fragmentTransaction.commit()
    }

    // Returns the argument stored under the key when it is a String, otherwise an empty string
    fun getStringFromBundle(key: String): String {
        // as? gives null for a missing key or a non-String value, and the elvis turns that into
        // "".
        return arguments?.get(key) as? String ?: ""
    }
}
