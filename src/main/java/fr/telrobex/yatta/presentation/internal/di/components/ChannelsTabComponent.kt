/*
 * Graph entry that injects the dependencies a ChannelsTabFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.ChannelsTabFragment

interface ChannelsTabComponent {
    fun inject(channelsTabFragment: ChannelsTabFragment)
}
