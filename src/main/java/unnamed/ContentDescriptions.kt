package unnamed

import fr.telrobex.yatta.design.molecule.DisplayableLive

/**
 * Content descriptions of the View cards (written from `LiveCard`): one summary read by
 * accessibility services in place of each child view.
 */
object ContentDescriptions {
    fun forLive(live: DisplayableLive): String =
        listOf(live.title, live.subTitle, "${live.streamDateStart} - ${live.streamDateEnd}")
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
