/*
 * Supplies preview texts that range from a single word to a two-paragraph block, to show how
 * components handle short, long and multiline strings.
 */
package fr.telrobex.yatta.newdesign

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The long entries include accented letters, and a double newline leaves a blank line between
 * paragraphs. Previews therefore also exercise wrapping, paragraph gaps and non-ASCII glyphs.
 */
class StringProvider : CollectionPreviewParameterProvider<String>(
    listOf(
        "short",
        "a bit longer",
        "very very very very very long text",
        "Multiline Text\nThis is a second line",
        "Long multiline text: " +
            "Lorém ipsum dolor sit amet, copulationesque disseruerunt inciderint laudatum negat? " +
            "Ceteros desiderare dices irridente istis, siculis solida tollunt vénustaté virtutum. " +
            "Cognitione fabulae familiarem ita occultarum ocurreret turbulenta ullamcorper! " +
            "Bibendum conséquat dissidens equidem érudito, falsarum fidelissimae legendum máximi " +
            "potenti, praeclara quorum tutiorem? \n\n" +
            "Delectari elit ponatur quisqué segniorem! Civitatis dicent fiérént finis ignavia " +
            "litteras ornateque parum sapienti! Contenta intellegebat intellegitur late, mollitia " +
            "partitio. Alios memoriter postulet póterimus umquam! ámbiguá apud hominum impetu ista, " +
            "ómnem propter terrore verbum. "
    )
)
