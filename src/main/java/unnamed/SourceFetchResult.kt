/*
 * Carries a fetched file handle, its MIME type (which may be null) and the data source it came
 * from.
 */
package unnamed

data class SourceFetchResult(
    val source: FileHandle,
    val mimeType: String?,
    val dataSource: DataSource,
) : ImageResult
