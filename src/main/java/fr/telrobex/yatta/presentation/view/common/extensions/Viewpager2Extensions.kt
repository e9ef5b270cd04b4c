/*
 * Turns off nested scrolling on the first RecyclerView child of a ViewPager2, and does nothing if
 * no such child exists.
 */
package fr.telrobex.yatta.presentation.view.common.extensions

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.disableNestedScrolling() {
    val view = children.firstOrNull { it is RecyclerView }
    view?.let { (it as RecyclerView).isNestedScrollingEnabled = false }
}
