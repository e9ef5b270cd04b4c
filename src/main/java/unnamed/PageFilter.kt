/*
 * Returns copies of event and dynamic pages whose collections keep only Playlist cards; every
 * other card type is dropped.
 */
package unnamed

fun EventPage.filterSection() = copy(collections = collections.filterItems())

fun DynamicPage.filterPage() = copy(collections = collections.filterItems())
fun List<ContentCard>.filterItems(): List<ContentCard.Playlist> = filterIsInstance<ContentCard.Playlist>()
private val ALLOWED_CATEGORIES = listOf(
  "serie",
  "documentaire",
  "paris-h24",
  "roland-garros",
  "sport",
)
