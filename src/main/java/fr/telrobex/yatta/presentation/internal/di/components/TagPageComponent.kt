/*
 * Graph entry that injects the dependencies of a TagPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.tag.TagPageFragment

interface TagPageComponent {
    fun inject(tagPageFragment: TagPageFragment)
}
