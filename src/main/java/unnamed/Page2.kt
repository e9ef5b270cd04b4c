/*
 * Sealed page hierarchy; ContentPage pairs a label with its list of content items.
 */
package unnamed

sealed class Page2 {
    data class ContentPage(val label: String, val items: List<ContentItem2>
    ) : Page2()
}
