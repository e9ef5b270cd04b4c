/*
 * Holds a fixed palette of Compose colors grouped into background, foreground and functional sets,
 * each an ARGB value whose top byte is alpha. The members are constants read directly, with no
 * theme switching or composition state involved.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.ui.graphics.Color

object PlayerColors {
    object Background {
        val primary = Color(0xFF0D0D0D)
        val primaryReverse = Color(0xFFFFFFFF)
        val secondary = Color(0xFF202020)
        val tertiary = Color(0xFF282828)
        val quartenary = Color(0xFF767676)
        /**
         * Alpha is below full here, so this black lets the content beneath show through; eleven
         * and Functional.replay are likewise translucent white.
         */
        val quinary = Color(0x9F000000)
        val senary = Color(0xFF172128)
        val septenary = Color(0xFF000000)
        val octonary = Color(0xFF30373C)
        val nonary = Color(0xFF444B4F)
        val denary = Color(0xFF1F2630)
        val eleven = Color(0x80FFFFFF)
        val twelve = Color(0xFF5C5C5C)
    }

    object Foreground {
        val primary = Color(0xFFF4F4F4)
        val primaryReverse = Color(0xFF202020)
        val secondary = Color(0xFFCCCCCC)
        val tertiary = Color(0xFFB5B5B5)
        val quartenary = Color(0xFFF8F8F8)
        val quinary = Color(0xFFDDDDDD)
        val senary = Color(0xFFFFFFFF)
        val septenary = Color(0xFF678EE8)
    }
    object Functional {
        val live = Color(0xFFE61E00)
        val replay = Color(0xB3FFFFFF)
        val error = Color(0xFFEC4D36)
        val success = Color(0xFF5CBE55)
    }
}
