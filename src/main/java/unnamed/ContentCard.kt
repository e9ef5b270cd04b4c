/*
 * Models the kinds of cards a content screen can show as a closed set of subclasses, so a when
 * over ContentCard can cover every case without an else. EventBanner, Link, Season and Interests
 * hand-write value equality over their constructor properties, while Playlist is a data class and
 * gets the same from the compiler. Each hand-written hashCode starts from the first property and
 * folds in the rest as 31 * result + hash, with null counting as 0, so objects that are equal hash
 * alike.
 */
package unnamed

sealed class ContentCard(

) {
    /**
     * Wraps a single unnamed.EventBanner; two cards are equal exactly when their wrapped banners
     * are equal, and the hash is the banner's own hash.
     */
    class EventBanner(val eventBanner: unnamed.EventBanner) : ContentCard() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventBanner) return false

            if (eventBanner != other.eventBanner) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventBanner.hashCode()
            return result
        }

        override fun toString(): String {
            return "EventBanner(eventBanner=$eventBanner)"
        }
    }

    class Link(
        val type: ContentType,
        val url: String,
        val label: String,
        var originType: String?,
    ) : ContentCard() {
        // Identifier built from the slugified label and the type
        private val key = label.slugify() + type

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Link) return false

            if (type != other.type) return false
            if (url != other.url) return false
            if (label != other.label) return false
            // originType is a var and takes part in equals and hashCode, so changing it on a card
            // already held in a HashSet or used as a HashMap key leaves that card filed under its
            // old hash.
            if (originType != other.originType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + (originType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Link(type=$type, url=$url, label=$label, originType=$originType)"
        }
    }

    class Season(
        val label: String,
        val program: ContentItem.Program?,
        val items: List<ContentItem>,
    ) : ContentCard() {
        /**
         * Lists are compared with List.equals, so two seasons match only with the same items in
         * the same order; a null program equals only another null program.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Season) return false

            if (label != other.label) return false
            if (program != other.program) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + (program?.hashCode() ?: 0)
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Season(label=$label, program=$program, items=$items)"
        }
    }

    /**
     * Only label and id are required; an Interests built with the defaults has count 0, no type,
     * URL or origin, and an empty item list.
     */
    class Interests(
        val label: String,
        val count: Int = 0,
        val id: Int,
        val type: String? = null,
        val urlComplete: String? = null,
        val items: List<ContentItem.Interest2> = emptyList(),
        val originType: String? = null
    ) : ContentCard() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Interests) return false

            if (label != other.label) return false
            if (count != other.count) return false
            if (id != other.id) return false
            if (type != other.type) return false
            if (urlComplete != other.urlComplete) return false
            if (items != other.items) return false
            if (originType != other.originType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            // count and id are Int and are added as they are, since an Int's hashCode is its own
            // value; any overflow in 31 * result wraps around as Int arithmetic does.
            result = 31 * result + count
            result = 31 * result + id
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (urlComplete?.hashCode() ?: 0)
            result = 31 * result + items.hashCode()
            result = 31 * result + (originType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Interests(label=$label, count=$count, id=$id, type=$type, urlComplete=$urlComplete, items=$items, originType=$originType)"
        }
    }

    /**
     * Being a data class, its equals, hashCode, toString and copy are generated from the fifteen
     * constructor properties only; key, declared in the body, is not part of them.
     */
    data class Playlist(
        val label: String,
        val type: PlaylistType,
        val taxonomy: String? = null,
        val link: String? = null,
        val originType: String? = null,
        val items: List<ContentItem>,
        val isSponsored: Boolean = false,
        val canSeeMore: Boolean = false,
        val id: Int? = null,
        val seeMoreUrl: String? = null,
        val isEditorialized: Boolean = false,
        val isLastSubTag: Boolean = false,
        val isLabelVisible: Boolean = true,
        val program: ContentItem.Program? = null,
        val isTunnel: Boolean = false,
    ) : ContentCard() {
        // Identifier built from the id (or the program's id), the slugified label and the type
        private val key = (id?.toString() ?: program?.itemId?.toString() ?: "") + label.slugify() + type
    }

    class LinkPromo protected constructor() : ContentCard() {
        val link: Link
            get() = throw NullPointerException()
    }

    class Showcase protected constructor() : ContentCard() {
        val items: List<ContentItem.Discipline>
            get() = throw NullPointerException()

        val label: String
            get() = throw NullPointerException()
    }
}
