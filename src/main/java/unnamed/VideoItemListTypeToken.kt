/*
 * Fixes ProgramLocalStore's type parameter to a list of ContentItem2.Diffusion items.
 */
package unnamed

class VideoItemListTypeToken : ProgramLocalStore<List<ContentItem2.Diffusion>>()
