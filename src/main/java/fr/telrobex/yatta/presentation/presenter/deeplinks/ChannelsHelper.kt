/*
 * Checks whether a path segment matches a fixed list of channel codes exactly and
 * case-sensitively. The codes live in a companion set shared by every instance, and each init
 * re-adds codes the set already holds, leaving it unchanged.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

class ChannelsHelper {

    init {
        CHANNEL_CODES.add("france-2")
        CHANNEL_CODES.add("france-3")
        CHANNEL_CODES.add("france-4")
        CHANNEL_CODES.add("france-5")
        CHANNEL_CODES.add("franceinfo")
        CHANNEL_CODES.add("slash")
        CHANNEL_CODES.add("la1ere")
    }

    fun isChannel(path: String): Boolean {
        return CHANNEL_CODES.contains(path)
    }

    companion object {
        private val CHANNEL_CODES = LinkedHashSet<String>()
    }

}
