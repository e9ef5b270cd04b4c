/*
 * Graph entry that injects the dependencies a MyVideosFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment

interface MyVideosPageComponent {
    fun inject(myVideosFragment: MyVideosFragment)
}
