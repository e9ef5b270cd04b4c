/*
 * Adds a screen view to a type that is both a class descriptor and a heading source.
 */
package unnamed

interface ViewProvider : ClassDescriptor, HeadingSource {
    val view: ScreenView
}
