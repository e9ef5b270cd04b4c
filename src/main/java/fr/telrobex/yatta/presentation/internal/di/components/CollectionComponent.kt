/*
 * Graph entry that injects the dependencies a CollectionPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionPageFragment

interface CollectionComponent {
    fun inject(collectionFragment: CollectionPageFragment)
}
