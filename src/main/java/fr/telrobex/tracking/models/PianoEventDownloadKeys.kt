package fr.telrobex.tracking.models

/**
 * Holds the download and downloading action labels as strings in value.
 */
enum class PianoEventDownloadKeys(val value: String) {
    DOWNLOAD("telecharger"),
    DOWNLOADING("telechargement")
}
