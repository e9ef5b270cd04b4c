/*
 * Graph entry whose overloads inject an ExplainAccountActivity and a MySpaceFragment, picked by
 * static type.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.fragment.home.MySpaceFragment

interface OfflineComponent {
    fun inject(explainAccountFragment: ExplainAccountActivity)
    fun inject(mySpaceFragment: MySpaceFragment)
}
