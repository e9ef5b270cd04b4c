package fr.telrobex.androidtv.category.domain

/**
 * The catalogue's categories, by the path the content API gives each of them.
 */
enum class Category(val value: String) {
    SeriesAndFictions("series-et-fictions"),
    Documentaries("documentaires"),
    Cinema("films"),
    Society("societe"),
    Info("info"),
    ArtShow("spectacles-et-culture"),
    Sport("sport"),
    Entertainment("divertissement"),
    Kid("enfants"),
}
