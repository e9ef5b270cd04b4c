/*
 * Supplies text samples of falling length, from a two-paragraph block down to a single word, so
 * previews show how text components wrap, truncate or grow.
 */
package fr.telrobex.yatta.design.tv.newdesign.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class StringProvider : CollectionPreviewParameterProvider<String>(
    listOf(
        """Long multiline text: Lorém ipsum dolor sit amet, copulationesque disseruerunt inciderint laudatum negat? Ceteros desiderare dices irridente istis, siculis solida tollunt vénustaté virtutum. Cognitione fabulae familiarem ita occultarum ocurreret turbulenta ullamcorper! Bibendum conséquat dissidens equidem érudito, falsarum fidelissimae legendum máximi potenti, praeclara quorum tutiorem? 

Delectari elit ponatur quisqué segniorem! Civitatis dicent fiérént finis ignavia litteras ornateque parum sapienti! Contenta intellegebat intellegitur late, mollitia partitio. Alios memoriter postulet póterimus umquam! ámbiguá apud hominum impetu ista, ómnem propter terrore verbum. 
""",
        "very very very very very long text",
        "a bit longer",
        "short",
    ),
)
