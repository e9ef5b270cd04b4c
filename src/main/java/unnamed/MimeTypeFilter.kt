/*
 * Predicate deciding from a MIME type and a SourceBuffer whether content is accepted. The
 * companion offers three presets, and none of them reads the buffer.
 */
package unnamed

fun interface MimeTypeFilter {
    fun accepts(mimeType: String?, source: SourceBuffer): Boolean

    companion object {
        @JvmField
        val REJECT_ALL: MimeTypeFilter = MimeTypeFilter { _, _ -> false }

        /**
         * Exact, case-sensitive match on four image types; null and any other spelling are
         * rejected.
         */
        @JvmField
        val IMAGES_ONLY: MimeTypeFilter = MimeTypeFilter { mimeType, _ ->
            mimeType != null && (
                    mimeType == "image/jpeg" ||
                            mimeType == "image/webp" ||
                            mimeType == "image/heic" ||
                            mimeType == "image/heif"
                    )
        }

        @JvmField
        val ACCEPT_ALL: MimeTypeFilter = MimeTypeFilter { _, _ -> true }
    }
}
