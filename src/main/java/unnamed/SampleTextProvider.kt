/*
 * Supplies five sample strings to Compose previews through a collection preview parameter
 * provider, so an annotated preview renders once per string.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The samples grow from one word to several lines, with an explicit newline, a blank-line
 * paragraph break and non-ASCII escapes, covering short, long and wrapped text.
 */
class SampleTextProvider : CollectionPreviewParameterProvider<String>(
    listOf(
        "short",
        "a bit longer",
        "very very very very very long text",
        "Multiline Text\nThis is a second line",
        "Long multiline text: Lor\u00e9m ipsum dolor sit amet, copulationesque disseruerunt inciderint laudatum negat? Ceteros desiderare dices irridente istis, siculis solida tollunt v\u00e9nustat\u00e9 virtutum. Cognitione fabulae familiarem ita occultarum ocurreret turbulenta ullamcorper! Bibendum cons\u00e9quat dissidens equidem \u00e9rudito, falsarum fidelissimae legendum m\u00e1ximi potenti, praeclara quorum tutiorem? \n\nDelectari elit ponatur quisqu\u00e9 segniorem! Civitatis dicent fi\u00e9r\u00e9nt finis ignavia litteras ornateque parum sapienti! Contenta intellegebat intellegitur late, mollitia partitio. Alios memoriter postulet p\u00f3terimus umquam! \u00e1mbigu\u00e1 apud hominum impetu ista, \u00f3mnem propter terrore verbum. "
    )
)
