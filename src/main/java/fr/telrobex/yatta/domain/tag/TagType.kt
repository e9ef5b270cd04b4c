/*
 * Pairs each tag kind with the type string that pages report.
 */
package fr.telrobex.yatta.domain.tag

enum class TagType(val value: String) {
    Tag("tag"), SubTag("sub_tag"), Unknown("")
}
