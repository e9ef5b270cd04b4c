package fr.telrobex.androidtv.category.domain

/** The catalogue's main categories, by the path their pages start with. */
enum class Category(val value: String) {
    SeriesAndFictions("series-et-fictions"),
    Documentaries("documentaires"),
    Cinema("cinema"),
    Society("societe"),
    Info("info"),
    ArtShow("spectacles-et-culture"),
    Sport("sport"),
    Entertainment("jeux-et-divertissements"),
    Kid("enfants"),
}
