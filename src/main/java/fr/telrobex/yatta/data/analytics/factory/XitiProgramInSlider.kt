/*
 * Supplies the program-specific parts of a slider content hit for XitiContentInSlider: the chapter
 * "programme", the slugified program label as the name, and that same slug under the program-name
 * custom variable. The program field must be set before name() or contentSpecificEntries() runs,
 * or the lateinit access throws.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.program.Program

class XitiProgramInSlider(
    tracker: Tracker,
    transformer: XitiScreenTransformer
) : XitiContentInSlider(tracker, transformer) {

    lateinit var program: Program
    override val chapter2 = "programme"
    override fun name() =
        programName()

    override fun contentSpecificEntries() = mapOf<String, String>(
        CustomVariable.PROGRAM_NAME.value to programName()
    )

    private fun programName() =
        FtvTextUtils.slugify(program.label, "")
}
