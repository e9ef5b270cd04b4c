/*
 * Adds to MainFragment a menu-taking extension whose body is empty.
 */
package fr.telrobex.yatta.helper

import android.view.Menu

import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment

@Suppress("EmptyFunctionBlock")
fun MainFragment.setupClicksMore(menu: Menu) {
}
