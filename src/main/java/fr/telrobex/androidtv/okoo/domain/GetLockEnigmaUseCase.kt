/*
 * Generates a random three-digit number once and spells it out in French words to make a puzzle.
 * The lazy holder means every caller of one instance sees the same Enigma, so the text shown by
 * getEnigma and the value checked by isCorrectSolution always match.
 */
package fr.telrobex.androidtv.okoo.domain

class GetLockEnigmaUseCase {

    companion object {
        /**
         * Indexed by digit; index 0 is empty, so a zero digit adds no word.
         */
        val UNITS = listOf("", "un", "deux", "trois", "quatre", "cinq", "six", "sept", "huit", "neuf")
        val TEENS = listOf("dix", "onze", "douze", "treize", "quatorze", "quinze", "seize", "dix-sept", "dix-huit", "dix-neuf")
        /**
         * Indexed by tens digit, with 10 to 19 handled by TEENS. Entries 7 and 9 reuse the
         * previous decade's word and a teen word is added after it, so 75 becomes soixante-quinze.
         */
        val TENS = listOf("", "", "vingt", "trente", "quarante", "cinquante", "soixante", "soixante", "quatre-vingt", "quatre-vingt")
    }

    private val enigmaLazy = lazy { generateEnigma() }

    fun getCurrentEnigma(): Enigma = enigmaLazy.value

    // Three distinct digits, the first one never zero.
    private fun generateEnigma(): Enigma {
        val hundred = (1..9).random()
        val decade = (0..9).minus(hundred).shuffled().take(2)
        // The solution ranges from 102 to 987; for example, hundred 4 with decade [0, 7] gives
        // 407.
        val solution = listOf(hundred).plus(decade).joinToString("").toInt()

        return Enigma(enigma = spellNumber(solution), solution = solution)
    }

    // Spells the number out in French words joined by hyphens.
    private fun spellNumber(number: Int): String {
        val hundreds = number / 100
        val rest = number % 100
        val tens = rest / 10
        val units = number % 10
        val words = mutableListOf<String>()

        if (hundreds > 0) {
            if (hundreds == 1) {
                words.add("cent")
            } else {
                words.add(UNITS[hundreds])
                // Cent takes a plural s only when nothing follows it, so 300 is trois-cents but
                // 342 is trois-cent-quarante-deux.
                words.add(if (rest == 0) "cents" else "cent")
            }
        }

        when {
            rest in 10..19 -> words.add(TEENS[rest - 10])
            tens > 0 -> {
                val prefix = TENS[tens]
                if (tens == 7 || tens == 9) {
                    words.add(TENS[tens])
                    // 71 is spelled soixante-et-onze; other 7x and 9x numbers pair the decade with
                    // a teen word, so 93 is quatre-vingt-treize.
                    words.add(if (tens == 7 && units == 1) "et-onze" else TEENS[units])
                } else {
                    words.add(prefix)
                    // A units digit of 1 joins with et except after quatre-vingt, so 41 is
                    // quarante-et-un but 81 is quatre-vingt-un.
                    if (units == 1 && tens != 8) words.add("et-un")
                    else if (units > 0) words.add(UNITS[units])
                }
            }

            units > 0 || number == 0 -> words.add(UNITS[units])
        }

        // For example, 407 yields quatre-cent-sept.
        return words.filter { it.isNotBlank() }.joinToString("-")
    }

    fun getEnigma(): String = getCurrentEnigma().enigma

    fun isCorrectSolution(solution: Int?): Boolean {
        val expected = getCurrentEnigma().solution
        // A null answer never matches.
        return solution != null && solution == expected
    }
}
