/*
 * Contract for deciding whether, and with which link, a program's vote button appears.
 */
package fr.telrobex.yatta.domain.vote

import fr.telrobex.yatta.domain.program.Program

interface VoteRepository {
    fun shouldShowButton(program: Program) : VoteConfiguration
}
