/*
 * Graph entry that injects the dependencies a ContentPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment

interface ContentPageComponent {
    fun inject(contentPageFragment: ContentPageFragment)
}
