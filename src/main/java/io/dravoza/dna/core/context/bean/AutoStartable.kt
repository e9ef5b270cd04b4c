package io.dravoza.dna.core.context.bean

/**
 * A component started once the client's context is built.
 */
interface AutoStartable {
    fun start()
}
