/*
 * Performs a suspending step on a video that returns nothing.
 */
package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.init.FtvMedia

interface Tokenizer {
    suspend fun tokenize(ftvVideo: FtvMedia.FtvVideo)
}
