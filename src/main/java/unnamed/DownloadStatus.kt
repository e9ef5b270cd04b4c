/*
 * Pairs each download state with the fixed string value it carries.
 */
package unnamed

enum class DownloadStatus(val value: String) {
    DOWNLOAD("telecharger"),
    DOWNLOADING("telechargement")
}
