/*
 * Translates each content type into the app's section type, with one fixed target for every
 * constant.
 */
package unnamed

internal class ContentTypeMapper {

    /**
     * The when has no else branch, so a new ContentType2 value breaks compilation until mapped;
     * UNKNOWN becomes INVALID.
     */
    fun mapType(type: ContentType2): AppSectionType = when (type) {
        ContentType2.RESUMABLE_VIDEOS -> AppSectionType.SEEK_VIDEO
        ContentType2.RECOMMENDATIONS -> AppSectionType.RECOMMENDATIONS
        ContentType2.BOOKMARK_VIDEOS -> AppSectionType.BOOKMARK_VIDEO
        ContentType2.BOOKMARK_PROGRAMS -> AppSectionType.BOOKMARK_PROGRAM
        ContentType2.INTERESTS -> AppSectionType.INTERESTS
        ContentType2.BOOKMARKS -> AppSectionType.BOOKMARKS
        ContentType2.SIMILAR_TO_LAST_WATCHED -> AppSectionType.SIMILAR_TO_LAST_WATCHED
        ContentType2.UNKNOWN -> AppSectionType.INVALID
    }
}
