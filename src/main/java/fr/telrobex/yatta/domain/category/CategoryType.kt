/*
 * Lists the nine content categories, each with a fixed lowercase, hyphenated string value that
 * need not match the constant's name; for example, Cinema maps to "films".
 */
package fr.telrobex.yatta.domain.category

enum class CategoryType(val value: String) {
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
