/*
 * Builds a SectionList by running the given block on a fresh SectionListBuilder.
 */
package unnamed

fun buildSectionList(block: SectionListBuilder.() -> Unit ): SectionList{
    return SectionList(SectionListBuilder().also(block).build())
}
