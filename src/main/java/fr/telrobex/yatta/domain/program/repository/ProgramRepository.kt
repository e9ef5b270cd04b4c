/*
 * Domain contract for loading the user's followed programs, callable from any thread.
 */
package fr.telrobex.yatta.domain.program.repository

import androidx.annotation.AnyThread

import fr.telrobex.yatta.domain.program.Program

interface ProgramRepository {
    @AnyThread
    suspend fun followedPrograms(): List<Program>
}
