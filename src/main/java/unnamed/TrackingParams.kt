/*
 * Keeps a URL and a mapper privately and exposes neither of them.
 */
package unnamed

public class TrackingParams(@UrlParam private val url: String, private val trackingEntityDataMapper: EmptyStableHolder) {
}
