/*
 * Graph entry whose two overloads inject MyBookmarksTabFragment and MyDownloadedVideoTabFragment,
 * picked by the argument's static type.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.MyBookmarksTabFragment
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment

interface MySpaceTabComponent {
    fun inject(favoriteProgramsAndEventsTabFragment: MyBookmarksTabFragment)
    fun inject(myDownloadedVideoTabFragment: MyDownloadedVideoTabFragment)
}
