/*
 * Specializes ProgramLocalStore for Page.CategoryPage values without adding behaviour.
 */
package unnamed

class OfflineUpdateStore : ProgramLocalStore<Page.CategoryPage>()
