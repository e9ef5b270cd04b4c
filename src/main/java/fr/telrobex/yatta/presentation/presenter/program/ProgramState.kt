/*
 * Either no program, or a Present state holding the program.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.program.Program

sealed class ProgramState {
    object Absent : ProgramState()
    data class Present(val program: Program) : ProgramState()
}
