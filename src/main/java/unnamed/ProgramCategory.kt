/*
 * Lists the program categories, each with the fixed string value it carries.
 */
package unnamed

enum class ProgramCategory(val value: String) {
    SeriesAndFictions("series-et-fictions"),
    Documentaries("documentaires"),
    Cinema("films"),
    Society("societe"),
    Info("info"),
    ArtShow("spectacles-et-culture"),
    Sport("sport"),
    Entertainment("jeux-et-divertissements"),
    Kid("enfants")
}
