/*
 * Graph entry that injects the dependencies a ChannelPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.channel.ChannelPageFragment

interface ChannelPageComponent {
    fun inject(channelPageFragment: ChannelPageFragment)
}
