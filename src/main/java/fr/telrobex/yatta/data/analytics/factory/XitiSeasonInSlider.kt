/*
 * Slider item for a season. It names the item after the slugified season label plus its season
 * number and reports that slug as the program name.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.program.Program

class XitiSeasonInSlider(tracker: Tracker, transformer: XitiScreenTransformer) : XitiContentInSlider(tracker, transformer) {

    /**
     * Must be set before name() or contentSpecificEntries() is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var season: Program
    override val chapter2 = "saison"

    override fun name() = "${programName()}-saison_${season.seasonNumber}"
    override fun contentSpecificEntries() = mapOf(
        CustomVariable.PROGRAM_NAME.value to programName()
    )

    private fun programName() = FtvTextUtils.slugify(season.label, "")
}
