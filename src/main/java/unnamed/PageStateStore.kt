/*
 * Specializes ProgramLocalStore to hold PageResult.StaticPage values, adding no members.
 */
package unnamed

class PageStateStore : ProgramLocalStore<PageResult.StaticPage>()
