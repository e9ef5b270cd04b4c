/*
 * Defines the closed set of article content blocks: HTML text, image, video, embed, author, title,
 * metadata and lead. Because the interface is sealed, a when over ContentBlock can be exhaustive.
 * Nullable fields appear only in Image, Video, Embed and MetaData.
 */
package unnamed

sealed interface ContentBlock {
    data class Text(
        val htmlText: String
    ): ContentBlock

    data class Image(
        val imageUrl: String?,
        val description: String?,
    ): ContentBlock

    data class Video(
        val siId: String,
        val description: String?,
    ): ContentBlock

    data class Embed(
        val url: String,
        val data: String?
    ): ContentBlock

    data class Author(
        val author: String
    ): ContentBlock

    data class Title(
        val title: String
    ): ContentBlock

    data class MetaData(
        val readingTime: String?,
        val publishDate: String?,
        val updateDate: String?,
    ): ContentBlock

    data class Lead(
        val lead: String,
    ): ContentBlock
}
