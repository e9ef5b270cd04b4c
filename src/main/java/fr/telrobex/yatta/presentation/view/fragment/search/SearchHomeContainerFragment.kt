/*
 * Shows the search landing screen and hands a tap on its transition view to MainActivity, which
 * runs the search transition from that view. Enabling the options menu in onCreate lets
 * onCreateOptionsMenu run, where the menu icons are hidden and tinted. There is no presenter.
 */
package fr.telrobex.yatta.presentation.view.fragment.search

import fr.telrobex.yatta.presentation.view.activity.performSearchTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment

class SearchHomeContainerFragment : BaseFragment() {

    override fun getPresenter(): Presenter? = null

    override fun getFragmentTag(): String = SearchHomeFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would never receive onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_search_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the toolbar and its title TextView are looked up inside appbarSearch. If the
        // toolbar is not found, toolbar setup is skipped entirely.
        view.findViewById<AppBarLayout>(R.id.appbarSearch).findViewById<Toolbar>(R.id.toolbar)?.let {
            setupToolbar(it, getString(R.string.search_page_title), true, view.findViewById<AppBarLayout>(R.id.appbarSearch).findViewById<TextView>(R.id.textview_toolbar_title))
        }

        view.findViewById<View>(R.id.transitionView)?.let {
            // The subscription goes through addDisposable. The root view is passed on, and
            // openSearchResultsPage finds transitionView again from it.
            addDisposable(RxYattaUtils.createClickableViewObservable(it).subscribe { openSearchResultsPage(view) })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setMenuIconsVisibility(menu, false)
        activity?.let {
            colorIcons(menu, ContextCompat.getColor(it, R.color.icon_tint))
        }
    }

    private fun openSearchResultsPage(view: View) {
        view.findViewById<View>(R.id.transitionView)?.let {
            (activity as? MainActivity)?.performSearchTransition(it)
        }
    }

}
